/*
 * Runnable bound to one VideoFragmentVision. Kind 0 calls startRecording, kind 1 calls
 * stopRecording, and every other kind calls resetState, passing the fragment.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class VideoVisionRunnable implements Runnable {
    public final int kind;
    public final VideoFragmentVision vision;

    public VideoVisionRunnable(VideoFragmentVision vision, int kind) {
    	this.kind = kind;
        this.vision = vision;
    }

    @Override
    public final void run() {
    	switch (kind) {
	    	case 0:
	    		VideoFragmentVision.startRecording(vision);
	            break;
	    	case 1:
	    		VideoFragmentVision.stopRecording(vision);
	            break;
	    	default:
	    		VideoFragmentVision.resetState(vision);
    	}
    }
}
