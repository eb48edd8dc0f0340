/*
 * Today's ranking list as TodayRankBean items, or an empty state.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;

import java.util.ArrayList;

public interface TodayRankView extends BaseView {
    void showRanks(ArrayList<TodayRankBean> todayRankBeans);

    void showEmpty();
}
