package com.beltedex.cocoband.holder.event;

/**
 * A tapped medal: its index in the medal list.
 */
public class MedalClickEvent {
    private final int type;

    /**
     * type is the medal's index in the medal list, not a kind.
     */
    public MedalClickEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
