/*
 * Bridges one on/off setting between a LightScreenView and the app: loadSwitchState reads the
 * stored value from SettingsStore into the view, and setSwitch hands a new value to the
 * DeviceManager singleton. attachView must run before loadSwitchState because it is what sets
 * view, and it also registers the presenter on the default EventBus, which detachView undoes.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.LightScreenView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSwitchPresenter extends BasePresenter {

    private LightScreenView view;

    public void attachView(BaseView view) {
        // The cast throws ClassCastException unless the view implements LightScreenView.
        this.view = (LightScreenView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    public void loadSwitchState() {
        boolean enable = SettingsStore.isLightOnScreen();
        view.setChecked(enable);
    }

    public void setSwitch(boolean enable) {
        DeviceManager.getInstance().setLightOnScreen(enable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        event.getTag();
    }
}
