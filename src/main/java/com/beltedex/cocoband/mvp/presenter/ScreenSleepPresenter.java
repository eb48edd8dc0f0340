package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.ScreenSleepView;

/**
 * Presenter for the screen sleep time. It does not subscribe to events, so detachView() has
 * nothing to undo.
 */
public class ScreenSleepPresenter extends BasePresenter {

    private ScreenSleepView view;

    public void attachView(BaseView baseView) {
        // The view must be attached before loadScreenSleep, which calls it directly.
        view = (ScreenSleepView) baseView;
    }

    @Override
    public void detachView() {

    }


    public void loadScreenSleep() {
        int second = SettingsStore.getScreenSleep();
        // The stored value is passed through unchanged, in seconds.
        view.showScreenSleep(second);
    }

    /**
     * Sends the value to the device only; the value shown by loadScreenSleep comes from
     * SettingsStore.
     */
    public void setScreenSleep(int seconds) {
        DeviceManager.getInstance().setScreenSleep(seconds);
    }

}
