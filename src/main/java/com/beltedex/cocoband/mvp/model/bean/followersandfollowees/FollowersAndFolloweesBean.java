package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import java.util.List;

/**
 * Who follows the user and whom the user follows.
 */
public class FollowersAndFolloweesBean {
    /**
     * No initializer: both lists are null until filled, so check them before iterating.
     */
    public List<Followers> followers;
    public List<Followees> followees;
}
