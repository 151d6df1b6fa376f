/*
 * Click handler for a product row's delete control. The holder's confirmDelete sets up a
 * confirmation dialog with a RemoveItemClickListener on its confirm button.
 */
package com.brarador.qr;

import android.view.View;

class ProductDeleteClickListener implements View.OnClickListener {
    final ProductQRAdapter.ProductViewHolder holder;
    final ProductQRAdapter adapter;

    public ProductDeleteClickListener(ProductQRAdapter.ProductViewHolder holder, ProductQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.confirmDelete();
    }
}
