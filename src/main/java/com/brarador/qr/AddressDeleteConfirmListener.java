/*
 * Confirm button of the delete-address dialog. It removes the entry at the stored position, saves
 * the remaining list as Gson JSON under "address_qr", animates the row out, dismisses the dialog
 * and calls showAddButton.
 */
package com.brarador.qr;

import android.view.View;

class AddressDeleteConfirmListener implements View.OnClickListener {
    final AddressQRAdapter.AddressViewHolder holder;
    /**
     * Captured when the dialog was set up and not read again on confirm.
     */
    final int position;
    final AddressQRPayActivity activity;

    public AddressDeleteConfirmListener(AddressQRAdapter.AddressViewHolder holder, int position, AddressQRPayActivity activity) {
        this.holder = holder;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddressQRAdapter adapter = holder.getOwnerAdapter();
        adapter.addresses.remove(position);
        AppHelper.getInstance().getPrefs(adapter.context).putEncryptedString("address_qr", AppHelper.getInstance().getGson().toJson(adapter.addresses));
        adapter.notifyItemRemoved(position);
        activity.getDialog().dismiss();
        activity.showAddButton();
    }
}
