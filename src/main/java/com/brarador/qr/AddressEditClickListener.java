/*
 * Click handler for an address row's edit control. It calls the holder's openEditor, which sends
 * that address as JSON to the update screen.
 */
package com.brarador.qr;

import android.view.View;

class AddressEditClickListener implements View.OnClickListener {
    final AddressQRAdapter.AddressViewHolder holder;
    final AddressQRAdapter adapter;

    public AddressEditClickListener(AddressQRAdapter.AddressViewHolder holder, AddressQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.openEditor();
    }
}
