package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * One of the user's followers as the server keeps it.
 */
public class Followers {
    /**
     * The following user itself. There is no initializer, so it stays null until filled.
     */
    public User follower;
}
