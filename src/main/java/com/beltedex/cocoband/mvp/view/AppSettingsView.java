package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The settings screen: the guide after logging out, the changed unit, and loading.
 */
public interface AppSettingsView extends BaseView {

    void showGuide();

    void showUnitChanged();

    /**
     * Hides what showLoading shows.
     */
    void dismissLoading();

    void showLoading();

}
