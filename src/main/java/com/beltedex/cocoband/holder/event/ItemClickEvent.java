package com.beltedex.cocoband.holder.event;

import android.view.View;

/**
 * A tapped list row: its view and its position in the list.
 */
public class ItemClickEvent {
    public final View view;
    public final int position;

    /**
     * view tells subscribers which list the row belongs to, because several lists post this same
     * event.
     */
    public ItemClickEvent(View view, int position) {
        this.view = view;
        this.position = position;
    }

    /**
     * The tapped row's position.
     */
    public int getValue() {
        // getValue and getType both return position and differ only in how a list reads its rows.
        return position;
    }

    /**
     * The tapped row's position, where a list's rows are kinds (e.g. the steps of pairing).
     */
    public int getType() {
        return position;
    }

    /**
     * Takes the tap on a row that only shows a value: there is nothing more to do for it.
     */
    public void process() {
    }
}
