/*
 * Androidx lifecycle Observer that hands each changed value, together with a stored Function1, to
 * one static handler chosen by kind. It casts neither of them.
 */
package com.fpt.fci.ekycfull.presentation.view;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class ObserverDispatcher implements Observer {
    public final int kind;
    /**
     * Passed unchanged to the handler; this class never invokes it itself.
     */
    public final Function1 function;
    
    public ObserverDispatcher(int kind, Function1 function) {
    	this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
    	// Kinds map to owners as follows: 0–5 DocumentFragment, 6 DocumentFragment1, 7–8
    	// EkycActivityAll, 9–10 PreviewFragmentBase, 11–12 QRCodeFragment, 13–16
    	// SmartScannerFragmentAll, 17 VideoFragment, and 18–19 VideoFragmentBaseAll.
    	switch (kind) {
	    	case 0:
	    		DocumentFragment.onDataChanged(value, function);
	            break;
	    	case 1:
	    		DocumentFragment.onStateChanged(value, function);
	            break;
	    	case 2:
	    		DocumentFragment.onErrorChanged(value, function);
	            break;
	    	case 3:
	    		DocumentFragment.onLoadingChanged(value, function);
	            break;
	    	case 4:
	    		DocumentFragment.onMessageChanged(value, function);
	            break;
	    	case 5:
	    		DocumentFragment.onResultChanged(value, function);
	            break;
	    	case 6:
	    		DocumentFragment1.onDataChanged(value, function);
	            break;
	    	case 7:
	    		EkycActivityAll.onDataChanged(value, function);
	            break;
	    	case 8:
	    		EkycActivityAll.onStateChanged(value, function);
	            break;
	    	case 9:
	    		PreviewFragmentBase.onDataChanged(value, function);
	            break;
	    	case 10:
	    		PreviewFragmentBase.onStateChanged(value, function);
	            break;
	    	case 11:
	    		QRCodeFragment.onDataChanged(value, function);
	            break;
	    	case 12:
	    		QRCodeFragment.onStateChanged(value, function);
	            break;
	    	case 13:
	    		SmartScannerFragmentAll.onDataChanged(value, function);
	            break;
	    	case 14:
	    		SmartScannerFragmentAll.onStateChanged(value, function);
	            break;
	    	case 15:
	    		SmartScannerFragmentAll.onErrorChanged(value, function);
	            break;
	    	case 16:
	    		SmartScannerFragmentAll.onLoadingChanged(value, function);
	            break;
	    	case 17:
	    		VideoFragment.onDataChanged(value, function);
	            break;
	    	case 18:
	    		VideoFragmentBaseAll.onDataChanged(value, function);
	            break;
	    	case 19:
	    		VideoFragmentBaseAll.onStateChanged(value, function);
	            break;
	    	// Every value outside 0–19, negatives included, reaches
	    	// VideoFragmentBaseAll.onErrorChanged, so a mistyped kind is never rejected here.
	    	default:
	    		VideoFragmentBaseAll.onErrorChanged(value, function);
	            break;
    	}
    }
}
