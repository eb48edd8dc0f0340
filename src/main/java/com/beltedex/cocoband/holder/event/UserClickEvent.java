/*
 * Carries a tapped leaderboard row's position in the list together with that row's data, for
 * whoever subscribes.
 */
package com.beltedex.cocoband.holder.event;

import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;

/**
 * A tapped leaderboard row.
 */
public class UserClickEvent {
    public final int position;
    public final TodayRankBean bean;

    public UserClickEvent(int position, TodayRankBean bean) {
        this.position = position;
        this.bean = bean;
    }
}
