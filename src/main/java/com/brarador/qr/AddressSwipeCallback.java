/*
 * ItemTouchHelper callback for the address list. A left or right swipe deletes the row at once
 * through AddressQRAdapter.removeAddress, which saves and notifies, with no confirmation dialog;
 * dragging is off.
 */
package com.brarador.qr;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class AddressSwipeCallback extends ItemTouchHelper.SimpleCallback {
    final AddressQRAdapter adapter;
    public AddressSwipeCallback(AddressQRAdapter adapter, int dragDirs, int swipeDirs) {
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
        // Rows never reorder, because returning false rejects any move.
        return false;
    }

    /**
     * Swiping works only while more than one address remains, so the last entry cannot be swiped
     * away; with two entries, swiping one leaves a single entry that is then locked.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.getItemCount() > 1;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        AddressQRAdapter.removeAddress(adapter, position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
