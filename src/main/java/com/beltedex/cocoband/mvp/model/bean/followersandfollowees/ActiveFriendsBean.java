package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * A user to add as a friend, and whether they are one already.
 */
public class ActiveFriendsBean {
    /**
     * Public and mutable. Nothing here ties isFriend to user, so set the two together.
     */
    public User user;
    public boolean isFriend;
}
