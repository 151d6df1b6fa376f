/*
 * Runnable bound to one VideoFragmentVisionManual. Kind 0 calls startRecording, kind 1 calls
 * stopRecording, and any other kind calls resetState, each with the fragment.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class VideoManualRunnable implements Runnable {
    public final int kind;
    public final VideoFragmentVisionManual manual;

    public VideoManualRunnable(VideoFragmentVisionManual manual, int kind) {
    	this.kind = kind;
        this.manual = manual;
    }

    @Override
    public final void run() {
    	switch (kind) {
	    	case 0:
	    		VideoFragmentVisionManual.startRecording(manual);
	            break;
	    	case 1:
	    		VideoFragmentVisionManual.stopRecording(manual);
	            break;
	    	default:
	    		VideoFragmentVisionManual.resetState(manual);
    	}
    }
}
