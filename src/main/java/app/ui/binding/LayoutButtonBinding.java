/*
 * Holds a LinearLayout with one AppCompatButton and one AppCompatTextView, each stored exactly as
 * passed to the constructor. getLayout returns the layout field, the same object callers can also
 * read directly.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public final class LayoutButtonBinding {
    public final LinearLayout layout;
    public final AppCompatButton button;
    public final AppCompatTextView textView;

    // variant is not used; it only tells the merged layouts apart
    public LayoutButtonBinding(LinearLayout layout, AppCompatButton button, AppCompatTextView textView, int variant) {
        this.layout = layout;
        this.button = button;
        this.textView = textView;
    }

    public LinearLayout getLayout() {
        return layout;
    }
}
