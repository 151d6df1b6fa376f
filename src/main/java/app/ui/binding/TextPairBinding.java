/*
 * Keeps two text views in final fields that the constructor assigns once, with no lookup, checks
 * or getters.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextPairBinding {
    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public TextPairBinding(AppCompatTextView firstText, AppCompatTextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
