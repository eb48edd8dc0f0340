/*
 * Callbacks through which a touch helper reports item moves and dismissals.
 */
package com.beltedex.cocoband.widget;

public interface ItemTouchListener {
    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition);
}
