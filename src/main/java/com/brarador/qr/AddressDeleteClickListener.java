/*
 * Click handler for an address row's delete control. It removes nothing itself; it calls the
 * holder's confirmDelete, which sets up a confirmation dialog before any deletion.
 */
package com.brarador.qr;

import android.view.View;

class AddressDeleteClickListener implements View.OnClickListener {
    final AddressQRAdapter.AddressViewHolder holder;
    final AddressQRAdapter adapter;

    public AddressDeleteClickListener(AddressQRAdapter.AddressViewHolder holder, AddressQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.confirmDelete();
    }
}
