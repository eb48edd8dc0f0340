package com.beltedex.cocoband.bus.event;

import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.ActiveFriendsBean;

/**
 * A tapped row of the active users (info), or a null info once a friend request went out.
 */
public class UserClickEvent {
    public final int position;
    /**
     * Null means a friend request went out, not a tap; check before reading it.
     */
    public final ActiveFriendsBean info;

    public UserClickEvent(int position, ActiveFriendsBean info) {
        this.position = position;
        this.info = info;
    }
}
