/*
 * Click listener that first marks the view captured at construction as selected, then calls
 * AddressQRAdapter.clearAllSelection on its adapter.
 */
package com.brarador.qr;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final AddressQRAdapter handler;
    final View view;

    public SelectClickListener(AddressQRAdapter handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelected(true);
        AddressQRAdapter.clearAllSelection(handler);
    }
}
