package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.BandAlarmView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Alarm settings presenter. It is registered on EventBus from attachView until detachView().
 */
public class DeviceConfigPresenter extends BasePresenter {

    private BandAlarmView view;

    public void attachView(BaseView view) {
        this.view = (BandAlarmView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Three alarm slots are read from SettingsStore. Each period is narrowed to a byte, so only
     * its low 8 bits reach the view.
     */
    public void loadSettings() {
        // 提醒开关 闹钟
        boolean isFirstSetting = SettingsStore.isFirstAlarmStatus();
        int hour1 = SettingsStore.getFirstAlarmHour();
        int minutes1 = SettingsStore.getFirstAlarmMinute();
        int mode1 = SettingsStore.getFirstAlarmPeriod();
        view.showFirstAlarm(isFirstSetting, hour1, minutes1, (byte) mode1);

        boolean isSecondSetting = SettingsStore.isSecondAlarmStatus();
        int hour2 = SettingsStore.getSecondAlarmHour();
        int minutes2 = SettingsStore.getSecondAlarmMinute();
        int mode2 = SettingsStore.getSecondAlarmPeriod();
        view.showSecondAlarm(isSecondSetting, hour2, minutes2, (byte) mode2);

        boolean isThirdSetting = SettingsStore.isThirdAlarmStatus();
        int hour3 = SettingsStore.getThirdAlarmHour();
        int minutes3 = SettingsStore.getThirdAlarmMinute();
        int mode3 = SettingsStore.getThirdAlarmPeriod();
        view.showThirdAlarm(isThirdSetting, hour3, minutes3, (byte) mode3);


    }

    public void sendDeviceSettings(int hour, int minutes, int index, byte state, boolean isOpen) {
        // Parameters are sent only when the device state is 2. In any other state the view shows
        // the call for the band and nothing is sent.
        if (DeviceManager.getInstance().getState() == 2) {
            DeviceManager.getInstance().setAlarmClock(hour, minutes, index, state, isOpen);
        } else {
            view.showDisconnected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // Tag 38 (alarm saved) shows the saved message; 94 (not saved) asks to connect the band.
        switch (event.getTag()) {
            case 38:
                view.showSaved();
                break;
            case 94:
                view.showDisconnected();
                break;
        }
    }

}
