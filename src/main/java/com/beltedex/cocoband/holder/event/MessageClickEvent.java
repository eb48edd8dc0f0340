package com.beltedex.cocoband.holder.event;

import android.view.View;

/**
 * A tapped conversation row: its view, its position and the name of the other member.
 */
public class MessageClickEvent {
    public final View view;
    public final int position;
    public final String userName;

    /**
     * position is the row's index at tap time, and userName is the other member's name.
     */
    public MessageClickEvent(View view, int position, String userName) {
        this.view = view;
        this.position = position;
        this.userName = userName;
    }
}
