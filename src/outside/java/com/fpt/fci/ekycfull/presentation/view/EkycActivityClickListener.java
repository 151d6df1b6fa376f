/*
 * Click listener bound to an EkycActivityAll. Kind 0 calls toggleVideoFragment and any other kind
 * calls onActionBarBackClick, each with the activity and the clicked view.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;

public final class EkycActivityClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final EkycActivityAll activity;

    public EkycActivityClickListener(EkycActivityAll activity, int kind) {
    	this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	switch (kind) {
	    	case 0:
	    		EkycActivityAll.toggleVideoFragment(activity, v);
	            break;
	    	default:
	    		EkycActivityAll.onActionBarBackClick(activity, v);
    	}
    }
}
