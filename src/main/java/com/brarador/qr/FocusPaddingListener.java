/*
 * Switches a QRTextInputLayout between an active and a resting look as its field gains or loses
 * focus. Gaining focus applies the active top padding, shows the keyboard and sets typeface 2.
 * Losing focus with blank text restores the normal top padding, clears the text and sets typeface
 * 0. Start and end padding use the same dimension in both states, so only the top changes.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.res.Resources;
import android.view.View;

class FocusPaddingListener implements View.OnFocusChangeListener {
    final QRTextInputLayout layout;

    public FocusPaddingListener(QRTextInputLayout qrTextInputLayout) {
        layout = qrTextInputLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Resources resources = layout.getContext().getResources();
            int topPadding = resources.getDimensionPixelSize(R.dimen.padding_active_top_floating_tv);
            int bottomPadding = resources.getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            int startPadding = resources.getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            layout.setPadding(startPadding, topPadding, startPadding, bottomPadding);
            QRTextInputLayout.showKeyboardFor(layout);
            layout.editText.setTypeface(AppHelper.getInstance().getTypeface(2, layout.getContext()));
        } else if (layout.editText.getText().toString().trim().isEmpty()) {
            Resources resources = layout.getContext().getResources();
            int topPadding = resources.getDimensionPixelSize(R.dimen.padding_normal_top_floating_tv);
            int bottomPadding = resources.getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            int startPadding = resources.getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            layout.setPadding(startPadding, topPadding, startPadding, bottomPadding);
            // Text of only spaces counts as blank after the trim above, so it is cleared here as
            // well.
            layout.editText.setText(null);
            layout.editText.setTypeface(AppHelper.getInstance().getTypeface(0, layout.getContext()));
        }
    }
}
