/*
 * A `ListView` that measures itself at the full height of its content instead of scrolling
 * internally, then sets its layout height to that measured height plus 50 pixels.
 */
package com.brarador.qr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListView extends ListView {
    public ExpandedListView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound of `MEASURED_SIZE_MASK` is the largest size the spec can hold, so every
        // row is measured rather than clipped to the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        int height = getMeasuredHeight();
        // Writes the height into the layout params, which take effect on the next layout pass.
        // This needs non-null layout params, so the view must already be attached to a parent.
        params.height = height + 50;
    }

    private void init() {

    }

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
