package com.beltedex.cocoband.bus.event;

/**
 * A tapped row of the friends list: type 0 is the friend-requests row, any other type a friend
 * (objectId).
 */
public class FriendEvent {
    /**
     * With type 0 the objectId names no friend.
     */
    public final int type;
    private final String objectId;

    public FriendEvent(int type, String objectId) {
        this.type = type;
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
