/*
 * Combines four overlay listener interfaces in one object for a VideoFragmentVision. It sends
 * images, resets and messages to the fragment's static handlers.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.graphics.Bitmap;

import com.fpt.fci.ekycfull.ui.overlay.OverlayResetListener;
import com.fpt.fci.ekycfull.ui.overlay.OverlayImageListener;
import com.fpt.fci.ekycfull.ui.overlay.OverlayStateListener;
import com.fpt.fci.ekycfull.ui.overlay.OverlayTextListener;

public final class VideoVisionOverlayCallback implements OverlayImageListener, OverlayResetListener, OverlayTextListener, OverlayStateListener {
    public final int kind;
    public final VideoFragmentVision vision;
    
    public VideoVisionOverlayCallback(VideoFragmentVision vision, int kind) {
    	this.kind = kind;
        this.vision = vision;
    }

    /**
     * onImage and onReset forward regardless of kind.
     */
    @Override
    public final void onImage(Bitmap face) {
    	VideoFragmentVision.onOverlayImage(vision, face);
    }

    @Override
    public final void onReset() {
    	VideoFragmentVision.onOverlayReset(vision);
    }

    @Override
    public final void onMessage(String message) {
    	// Only kind 2 selects onOverlayStatus, and any other value, 1 included, goes to
    	// onOverlayText. In VideoManualOverlayCallback it is kind 1 that selects the status
    	// handler.
    	switch (kind) {
	    	case 2:
	    		VideoFragmentVision.onOverlayStatus(vision, message);
	            break;
	    	default:
	    		VideoFragmentVision.onOverlayText(vision, message);
    	}
    }
}
