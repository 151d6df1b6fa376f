/*
 * Runnable bound to one DocumentFragment. Kind 0 runs
 * DocumentFragment$onViewCreated$1.startCameraSafely, kind 1 runs hideSwitchLayout, and any other
 * kind runs advanceProgress, each given the fragment.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class DocumentRunnable implements Runnable {
    public final int kind;
    public final DocumentFragment fragment;

    public DocumentRunnable(DocumentFragment fragment, int kind) {
    	this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    	switch (kind) {
	    	case 0:
	    		DocumentFragment$onViewCreated$1.startCameraSafely(fragment);
	            break;
	    	case 1:
	    		DocumentFragment.hideSwitchLayout(fragment);
	            break;
	    	default:
	    		DocumentFragment.advanceProgress(fragment);
    	}
    }
}
