/*
 * Wraps a single TextView, set once by the constructor.
 */
package app.ui.binding;

import android.widget.TextView;

public final class SingleViewBinding {
    public final TextView textView;

    public SingleViewBinding(TextView textView) {
        this.textView = textView;
    }
}
