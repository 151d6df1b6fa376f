/*
 * ItemTouchHelper callback for the product list. A left or right swipe removes the product through
 * removeProduct with no confirmation, and drag moves are rejected.
 */
package com.brarador.qr;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class ProductSwipeCallback extends ItemTouchHelper.SimpleCallback {
    final ProductQRAdapter adapter;
    public ProductSwipeCallback(ProductQRAdapter adapter, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.adapter = adapter;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // intentionally does nothing
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipes are enabled only while more than one product is listed, so the last product
        // stays.
        return adapter.getItemCount() > 1;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The count is checked again at the moment of removal, so a swipe that completes after the
        // list has shrunk to one product removes nothing.
        if (adapter.getItemCount() > 1) {
            adapter.removeProduct(position);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
