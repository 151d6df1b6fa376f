/*
 * Click handler for a product row's collapse icon. The holder's toggleCollapse flips the flag read
 * by isValid2 and rebinds every row to show the change.
 */
package com.brarador.qr;

import android.view.View;

class ProductCollapseClickListener implements View.OnClickListener {
    final ProductQRAdapter.ProductViewHolder holder;
    final ProductQRAdapter adapter;

    public ProductCollapseClickListener(ProductQRAdapter.ProductViewHolder holder, ProductQRAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.toggleCollapse();
    }
}
