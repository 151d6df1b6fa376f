/*
 * Row tap handler that makes the tapped address the only selected one, clears the anchor view's
 * selected state and rebinds every row.
 */
package com.brarador.qr;

import android.view.View;

class AddressItemClickListener implements View.OnClickListener {
    final AddressQRAdapter.AddressViewHolder holder;
    final AddressQRAdapter adapter;

    public AddressItemClickListener(AddressQRAdapter.AddressViewHolder holder, AddressQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        for (AddressQRShippingEntity item : adapter.addresses) {
            item.setSelected(false);
        }
        AddressQRShippingEntity entity = adapter.addresses.get(index);
        entity.setSelected(true);
        View anchor = AddressQRAdapter.getAnchorView(adapter);
        anchor.setSelected(false);
        // A full rebind is needed because the previously selected row, wherever it is in the list,
        // must redraw its check icon.
        adapter.notifyDataSetChanged();
    }
}
