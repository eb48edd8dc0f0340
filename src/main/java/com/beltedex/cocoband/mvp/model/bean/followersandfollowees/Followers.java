package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * A user who follows the signed-in user.
 */
public class Followers {
    public User follower;
}
