package com.beltedex.cocoband.mvp.model.bean.todayrank;

import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * A user's place in today's leaderboard: today's steps and the likes the entry got.
 */
public class TodayRankBean {
    /**
     * The ranked user. step and likes belong to today's entry, not to the user's totals.
     */
    public User user;
    public int step;
    public int likes;
    public long timeStamp;
}
