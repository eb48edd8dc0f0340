/*
 * ItemTouchHelper callback that lets the user reorder list items by long-press dragging up or
 * down. Each move is passed to an ItemTouchListener as adapter positions, and a swipe would be
 * reported as a dismissal.
 */
package com.beltedex.cocoband.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback{

    private final ItemTouchListener listener;

    public ItemTouchHelperCallback(ItemTouchListener listener){
        this.listener=listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Because isItemViewSwipeEnabled returns false, these flags do not let the user start a
        // swipe by touch; dragging uses the up/down flags.
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags,swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells the helper the move has happened, so the listener is expected to
        // move the item in its data.
        listener.onItemMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());

    }
}
