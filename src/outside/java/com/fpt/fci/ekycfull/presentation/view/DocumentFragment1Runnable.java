/*
 * Runnable bound to one DocumentFragment1. On run it passes the fragment to restoreFrontLayout for
 * kind 0, to tickCountdown for kind 1, and to startCameraCoroutine for any other kind.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class DocumentFragment1Runnable implements Runnable {
    public final int kind;
    public final DocumentFragment1 fragment;

    public DocumentFragment1Runnable(DocumentFragment1 fragment, int kind) {
    	this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    	switch (kind) {
	    	case 0:
	            DocumentFragment1.restoreFrontLayout(fragment);
	            break;
	    	case 1:
	            DocumentFragment1.tickCountdown(fragment);
	            break;
	    	default:
	    		DocumentFragment1.startCameraCoroutine(fragment);
    	}
    }
}
