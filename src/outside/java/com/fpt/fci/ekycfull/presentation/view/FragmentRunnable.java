/*
 * Runnable holding a BaseFragment that casts it by kind. It calls
 * QRCodeFragment.invokeOnViewCreatedLambda for 0, QRCodeMlkitFragment.runStartCameraPreview for 1,
 * SmartScannerFragmentAll.startMrzScanner for 2, and VideoFragmentBaseAll.resetRecordingState for
 * 3. Any other kind calls VideoFragmentVisionXV4.startRecordingState.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentRunnable(BaseFragment fragment, int kind) {
    	this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    	// The cast follows kind, so the fragment passed in must be of the matching subtype, or run
    	// throws.
    	switch (kind) {
	    	case 0:
	    		QRCodeFragment.invokeOnViewCreatedLambda(((QRCodeFragment) fragment));
	            break;
	    	case 1:
	    		QRCodeMlkitFragment.runStartCameraPreview(((QRCodeMlkitFragment) fragment));
	            break;
	    	case 2:
	    		SmartScannerFragmentAll.startMrzScanner(((SmartScannerFragmentAll) fragment));
	            break;
	    	case 3:
	    		VideoFragmentBaseAll.resetRecordingState(((VideoFragmentBaseAll) fragment));
	            break;
	    	default:
	    		VideoFragmentVisionXV4.startRecordingState(((VideoFragmentVisionXV4) fragment));
    	}
    }
}
