package com.beltedex.cocoband.mvp.model.bean.followersandfollowees;

import java.util.ArrayList;
import java.util.List;

/**
 * Who follows a user and whom the user follows; users in both lists are friends.
 */
public class FollowersAndFolloweesBean {
    public List<Followers> followers = new ArrayList<>();
    public List<Followees> followees = new ArrayList<>();
}
