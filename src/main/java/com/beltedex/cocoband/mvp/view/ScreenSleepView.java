package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Shows how many seconds the band's screen stays lit.
 */
public interface ScreenSleepView extends BaseView {

    void showScreenSleep(int seconds);

}
