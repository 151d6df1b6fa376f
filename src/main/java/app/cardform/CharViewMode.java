/*
 * Pairs each character display mode with the layout resource used to draw one character.
 */
package app.cardform;

import com.renlaria.foxpay.R;

public enum CharViewMode {
    NORMAL(R.layout.view_char),
    PASSWORD(R.layout.view_char_password);

    private final int layout;

    CharViewMode(int layout) {
        this.layout = layout;
    }

    public final int getLayout() {
        return layout;
    }
}
