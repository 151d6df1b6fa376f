/*
 * Runnable bound to one VideoFragment that calls launchCamera when kind is 0 and countdownTick for
 * any other kind.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class VideoFragmentRunnable implements Runnable {
    public final int kind;
    public final VideoFragment fragment;

    public VideoFragmentRunnable(VideoFragment fragment, int kind) {
    	this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    	switch (kind) {
	    	case 0:
	    		VideoFragment.launchCamera(fragment);
	            break;
	    	default:
	    		VideoFragment.countdownTick(fragment);
    	}
    }
}
