/*
 * Implements four overlay listener interfaces in one object for a VideoFragmentVisionManual. Each
 * callback goes to the fragment's matching static handler.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.graphics.Bitmap;

import com.fpt.fci.ekycfull.ui.overlay.OverlayResetListener;
import com.fpt.fci.ekycfull.ui.overlay.OverlayImageListener;
import com.fpt.fci.ekycfull.ui.overlay.OverlayStateListener;
import com.fpt.fci.ekycfull.ui.overlay.OverlayTextListener;

public final class VideoManualOverlayCallback implements OverlayImageListener, OverlayResetListener, OverlayTextListener, OverlayStateListener {
    public final int kind;
    public final VideoFragmentVisionManual manual;

    public VideoManualOverlayCallback(VideoFragmentVisionManual manual, int kind) {
    	this.kind = kind;
        this.manual = manual;
    }

    /**
     * The image and reset callbacks ignore kind and always forward.
     */
    @Override
    public final void onImage(Bitmap face) {
    	VideoFragmentVisionManual.onOverlayImage(manual, face);
    }

    @Override
    public final void onReset() {
    	VideoFragmentVisionManual.onOverlayReset(manual);
    }

    @Override
    public final void onMessage(String message) {
    	// Kind 1 routes the text to onOverlayStatus and every other kind routes it to
    	// onOverlayText. VideoVisionOverlayCallback uses 2 for this same choice, so the kind
    	// values of the two classes are not interchangeable.
    	switch (kind) {
	    	case 1:
	    		VideoFragmentVisionManual.onOverlayStatus(manual, message);
	            break;
	    	default:
	    		VideoFragmentVisionManual.onOverlayText(manual, message);
    	}
    }
}
