package com.brarador.qr;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final ProductQRAdapter.ProductViewHolder holder;
    final int position;
    final PaymentQRProductActivity activity;

    public RemoveItemClickListener(ProductQRAdapter.ProductViewHolder holder, int position, PaymentQRProductActivity activity) {
        this.holder = holder;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Remove first, then notify with the same position, so the adapter animation stays in sync
        // with the list. The position is read from the holder at click time, so it reflects
        // earlier removals.
        int currentPosition = holder.getAdapterPosition();
        holder.adapter.products.remove(currentPosition);
        holder.adapter.notifyItemRemoved(currentPosition);
        ProductQRAdapter.getListener(holder.adapter).onQuantityChanged();
        // Totals are refreshed through the quantity listener before the confirmation sheet closes.
        activity.getDialog().dismiss();
    }
}
