package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * A user the signed-in user follows.
 */
public class Followees {
    public User followee;
}
