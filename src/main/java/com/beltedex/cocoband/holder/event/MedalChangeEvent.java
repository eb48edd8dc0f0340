package com.beltedex.cocoband.holder.event;

/**
 * A tapped medal: its index in the medal list.
 */
public class MedalChangeEvent {
    private final int type;

    public MedalChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
