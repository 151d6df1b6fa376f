/*
 * Click handler for a product row's minus button. It delegates to the holder's decreaseQuantity,
 * which keeps the quantity at 1 or more.
 */
package com.brarador.qr;

import android.view.View;

class ProductSubClickListener implements View.OnClickListener {
    final ProductQRAdapter.ProductViewHolder holder;
    final ProductQRAdapter adapter;

    public ProductSubClickListener(ProductQRAdapter.ProductViewHolder holder, ProductQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.decreaseQuantity();
    }
}
