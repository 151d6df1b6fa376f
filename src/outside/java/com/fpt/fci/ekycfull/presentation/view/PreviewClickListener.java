/*
 * Click listener for a PreviewFragmentBase. Kind 0 calls onFrontTabClick, 1 calls onBackTabClick,
 * 2 calls onRecaptureClick, and any other value calls onNextClick, each with the fragment and the
 * clicked view.
 */
package com.fpt.fci.ekycfull.presentation.view;

import android.view.View;

public final class PreviewClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final PreviewFragmentBase preview;
    
    public PreviewClickListener(PreviewFragmentBase preview, int kind) {
    	this.kind = kind;
        this.preview = preview;
    }

    @Override
    public final void onClick(View v) {
    	switch (kind) {
	    	case 0:
	    		PreviewFragmentBase.onFrontTabClick(preview, v);
	            break;
	    	case 1:
	    		PreviewFragmentBase.onBackTabClick(preview, v);
	            break;
	    	case 2:
	    		PreviewFragmentBase.onRecaptureClick(preview, v);
	            break;
	    	default:
	    		PreviewFragmentBase.onNextClick(preview, v);
    	}
    }
}
