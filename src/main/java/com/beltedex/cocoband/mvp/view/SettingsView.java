package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The band name screen: the name, an empty name, and whether renaming failed or was saved.
 */
public interface SettingsView extends BaseView {

    void showName(String name);

    void showFailed();

    void showNameEmpty();

    void showSaved();

}
