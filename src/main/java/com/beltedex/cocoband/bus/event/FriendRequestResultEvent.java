package com.beltedex.cocoband.bus.event;

/**
 * Whether the follow sent for the friend request row at a position went through.
 */
public class FriendRequestResultEvent {
    /**
     * The position of the FriendRequestEvent row the follow was sent for.
     */
    public final int position;
    public final boolean success;

    public FriendRequestResultEvent(int position, boolean success) {
        this.position = position;
        this.success = success;
    }
}
