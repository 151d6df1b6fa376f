/*
 * Single-constant enum mapping the password character view type to its layout resource.
 */
package app.cardform;

import com.renlaria.foxpay.R;

public enum PasswordViewType {
    NORMAL(R.layout.view_char_password);

    private final int layout;

    PasswordViewType(int layout) {
        this.layout = layout;
    }

    public final int getLayout() {
        return layout;
    }
}
