/*
 * Runnable that stores a fragment, an argument and an int kind. On run it passes both fragment and
 * argument to one static helper chosen by kind, first casting them to the types that helper takes.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;

import model.DateItem;

import qh.ListenableFuture;

public final class DeferredFragmentAction implements Runnable {
    /**
     * Selects the target: 0–9 each map to one helper, and any other value, negatives included,
     * runs VideoFragmentVisionV4.showGuide.
     */
    public final int kind;
    public final BaseFragment fragment;
    /**
     * The expected type depends on kind: DateItem for 2 and 3, ListenableFuture for 6 and 7, View
     * for 8, and String for all the rest.
     */
    public final Object argument;
    
    public DeferredFragmentAction(BaseFragment fragment, Object argument, int kind) {
    	this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void run() {
    	// Casts are checked only when run executes, so a fragment or argument whose type does not
    	// match kind throws ClassCastException here; kind 2 with a CaptureFragment is one example.
    	switch (kind) {
	    	case 0:
	    		CaptureFragment$bindCaptureUsecase$3$1.updateGuide(((CaptureFragment) fragment), (String) argument);
	            break;
	    	case 1:
	    		CaptureFragmentEuler$bindCaptureUsecase$3$1.sendGuide(((CaptureFragmentEuler) fragment), (String) argument);
	            break;
	    	case 2:
	    		QRCodeFragment$startCameraPreview$1$1$1.invokeQrResultLambda(((QRCodeFragment) fragment), (DateItem)argument);
	            break;
	    	case 3:
	    		QRCodeMlkitFragment$startCameraPreview$1$1$1.handleQrResult((QRCodeMlkitFragment) fragment, (DateItem) argument);
	            break;
	    	case 4:
	    		VideoFragmentVisionX$bindCaptureUsecase$3$1.postGuide((VideoFragmentVisionX) fragment, (String) argument);
	            break;
	    	case 5:
	    		VideoFragmentVisionXV4$bindPreview$1$1.postFinalGuide((VideoFragmentVisionXV4) fragment, (String) argument);
	            break;
	    	case 6:
	    		QRCodeFragment.invokeStartCameraPreview(((QRCodeFragment) fragment), (ListenableFuture) argument);
	            break;
	    	case 7:
	    		QRCodeMlkitFragment.handleCameraProviderFuture(((QRCodeMlkitFragment) fragment), (ListenableFuture) argument);
	            break;
	    	case 8:
	    		VideoFragmentBaseAll.onSetupViewClick(((VideoFragmentBaseAll) fragment), (View) argument);
	            break;
	    	case 9:
	    		VideoFragmentVision.showGuide(((VideoFragmentVision) fragment), (String) argument);
	            break;
	    	default:
	    		VideoFragmentVisionV4.showGuide(((VideoFragmentVisionV4) fragment), (String) argument);
	            break;
    	}
    }
}
