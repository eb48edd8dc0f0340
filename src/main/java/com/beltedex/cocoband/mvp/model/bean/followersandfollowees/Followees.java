package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * One of the users the user follows, as the server keeps it.
 */
public class Followees {
    /**
     * The followed user itself. There is no initializer, so it stays null until filled.
     */
    public User followee;
}
