/*
 * Click listener that carries an activity, a TextView and a ConstraintLayout. It passes all three,
 * plus the clicked view, to one EkycActivityAll choice handler.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EkycActivityLayoutClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final EkycActivityAll activity;
    public final TextView textView;
    public final ConstraintLayout layout;
    
    public EkycActivityLayoutClickListener(EkycActivityAll activity, TextView textView, ConstraintLayout layout, int kind) {
    	this.kind = kind;
        this.activity = activity;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
    	// Kind 0 picks onChooseIdentity and kind 1 picks onChooseDelivery. Every other value,
    	// out-of-range ones included, lands on onChoosePassport.
    	switch (kind) {
	    	case 0:
	    		EkycActivityAll.onChooseIdentity(activity, textView, layout, v);
	            break;
	    	case 1:
	    		EkycActivityAll.onChooseDelivery(activity, textView, layout, v);
	            break;
	    	default:
	    		EkycActivityAll.onChoosePassport(activity, textView, layout, v);
    	}
    }
}
