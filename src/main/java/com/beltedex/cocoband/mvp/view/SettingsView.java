package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for a settings screen: its name plus loading and saved states.
 */
public interface SettingsView extends BaseView {

    void showName(String name);

    void showLoading();

    void hideLoading();

    void showSaved();

}
