/*
 * Click listener holding a BaseFragment. By kind, it casts the fragment to DocumentFragment,
 * DocumentFragment1 or VideoFragment, or to VideoFragmentVisionManual for any other kind. It then
 * calls that class's click handler with the view.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;

public final class FragmentClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentClickListener(BaseFragment fragment, int kind) {
    	this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// A fragment of the wrong subtype for its kind fails with ClassCastException, and only at
    	// click time.
    	switch (kind) {
	    	case 0:
	    		DocumentFragment.onFabClick(((DocumentFragment) fragment), v);
	            break;
	    	case 1:
	    		DocumentFragment1.onFabClicked(((DocumentFragment1) fragment), v);
	            break;
	    	case 2:
	    		VideoFragment.onCaptureClick(((VideoFragment) fragment), v);
	            break;
	    	default:
	    		VideoFragmentVisionManual.onCaptureClick(((VideoFragmentVisionManual) fragment), v);
    	}
    }
}
