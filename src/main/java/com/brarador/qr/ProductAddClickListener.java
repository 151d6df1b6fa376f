/*
 * Click handler for a product row's plus button. It delegates to the holder's increaseQuantity,
 * which clamps at 999 and notifies the adapter's listener.
 */
package com.brarador.qr;

import android.view.View;

class ProductAddClickListener implements View.OnClickListener {
    final ProductQRAdapter.ProductViewHolder holder;
    final ProductQRAdapter adapter;

    public ProductAddClickListener(ProductQRAdapter.ProductViewHolder holder, ProductQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.increaseQuantity();
    }
}
