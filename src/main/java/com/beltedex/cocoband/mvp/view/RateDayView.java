/*
 * Rate day list: the RateOneDayBean days, an enabled flag, a chosen day and the day count, plus
 * empty, loading and refresh states.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.RateOneDayBean;

import java.util.List;

public interface RateDayView extends BaseView {

    void showDays(List<RateOneDayBean> rateDays);

    void showEnabled(boolean enabled);

    void showDay(int day);

    void showDayCount(int count);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showRefresh();

}
