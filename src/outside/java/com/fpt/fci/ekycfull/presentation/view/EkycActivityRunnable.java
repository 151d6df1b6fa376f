/*
 * Runnable bound to one EkycActivityAll. Kind 0 calls
 * EkycActivityAll$observeViewModel$1.stopProgressBar, kind 1 calls onSessionInitDone, and any
 * other kind calls playProgressZoomOut, each receiving the activity.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class EkycActivityRunnable implements Runnable {
    public final int kind;
    public final EkycActivityAll activity;

    public EkycActivityRunnable(EkycActivityAll activity, int kind) {
    	this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
    	switch (kind) {
	    	case 0:
	    		EkycActivityAll$observeViewModel$1.stopProgressBar(activity);
	            break;
	    	case 1:
	            EkycActivityAll.onSessionInitDone(activity);
	            break;
	    	default:
	            EkycActivityAll.playProgressZoomOut(activity);
    	}
    }
}
