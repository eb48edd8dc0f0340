package com.beltedex.cocoband.holder.event;

import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;

/**
 * A leaderboard row (position) got a like.
 */
public class LikeEvent {
    public final int position;
    public final TodayRankBean bean;

    /**
     * position is the row in the leaderboard, and bean is that row's entry.
     */
    public LikeEvent(int position, TodayRankBean bean) {
        this.position = position;
        this.bean = bean;
    }
}
