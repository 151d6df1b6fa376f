/*
 * Click listener whose two untyped slots hold different types per kind. Kind 0 takes a
 * ConstraintLayout and a DocumentFragment, kind 1 takes a VideoFragmentBaseAll and a String, and
 * any other kind takes a ConstraintLayout and a VideoFragmentBaseAll.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MultiClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    
    public MultiClickListener(int kind, Object first, Object second) {
    	this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
    	switch (kind) {
	    	case 0:
	    		// In every branch the clicked view is passed last, after the two cast slots.
	    		DocumentFragment.hideLayoutOnClick(((ConstraintLayout) first), ((DocumentFragment) second), v);
	            break;
	    	case 1:
	    		VideoFragmentBaseAll.onTryButtonClick(((VideoFragmentBaseAll) first), ((String) second), v);
	            break;
	    	default:
	    		VideoFragmentBaseAll.hideLayoutAndShowActionBar(((ConstraintLayout) first), ((VideoFragmentBaseAll) second), v);
    	}
    }
}
