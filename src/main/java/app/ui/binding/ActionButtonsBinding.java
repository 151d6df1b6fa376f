/*
 * Bundles two button-and-label pairs from one layout into a single object: the constructor stores
 * each widget in a public final field and callers read those fields directly, since nothing here
 * looks views up or changes them later.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public final class ActionButtonsBinding {
    public final AppCompatButton firstButton;
    public final AppCompatTextView firstText;
    public final AppCompatButton secondButton;
    public final AppCompatTextView secondText;

    public ActionButtonsBinding(LinearLayout root, AppCompatButton firstButton,
                                AppCompatTextView firstText, AppCompatButton secondButton,
                                AppCompatTextView secondText, int variant) {
        this.firstButton = firstButton;
        this.firstText = firstText;
        this.secondButton = secondButton;
        this.secondText = secondText;
    }
}
