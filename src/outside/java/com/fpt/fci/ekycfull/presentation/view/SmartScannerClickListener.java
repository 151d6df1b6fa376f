/*
 * Click listener for a SmartScannerFragmentAll. Kind 0 calls onCloseScanner, kind 1 calls
 * onNfcScanClick, and any other kind calls onCancelClick, each given the fragment and the clicked
 * view.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;

public final class SmartScannerClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final SmartScannerFragmentAll scanner;
    
    public SmartScannerClickListener(SmartScannerFragmentAll scanner, int kind) {
    	this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void onClick(View v) {
    	switch (kind) {
	    	case 0:
	    		SmartScannerFragmentAll.onCloseScanner(scanner, v);
	            break;
	    	case 1:
	    		SmartScannerFragmentAll.onNfcScanClick(scanner, v);
	            break;
	    	default:
	    		SmartScannerFragmentAll.onCancelClick(scanner, v);
    	}
    }
}
