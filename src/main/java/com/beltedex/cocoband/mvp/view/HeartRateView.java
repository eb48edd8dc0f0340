/*
 * Heart rate settings screen: the whole HeartRateSettings, or the switch, alert, interval and
 * threshold one by one, and a saved state.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.HeartRateSettings;

public interface HeartRateView extends BaseView {

    void showSettings(HeartRateSettings setting);

    void setEnabled(boolean enabled);

    void setAlert(boolean alert);

    void setInterval(int interval);

    void setThreshold(int threshold);

    void showSaved();

}
