package com.beltedex.cocoband.bus.event;

/**
 * A friend request row at a position: tapped (the requester's objectId), or accepted (a null
 * objectId, while the acceptance is on its way).
 */
public class FriendRequestEvent {
    /**
     * Null means the row's request is being accepted, not tapped.
     */
    private final String objectId;
    private final int position;

    public FriendRequestEvent(String objectId, int position) {
        this.objectId = objectId;
        this.position = position;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getPosition() {
        return position;
    }
}
