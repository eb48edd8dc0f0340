/*
 * Shows and sets the do-not-disturb start and end hours. loadTimeRange reads both hours from
 * SettingsStore, and the pickers open only while DeviceManager reports state 2. The chosen hours
 * are sent to DeviceManager and kept in fields. When an EventBus HandleEvent with tag 40 or 41
 * arrives, the view shows the kept start or end hour.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.DndScheduleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DndTimePresenter extends BasePresenter {

    private DndScheduleView view;

    /**
     * The last hours passed to setStartHour and setEndHour; both are 0 until set.
     */
    private int startHour;
    private int endHour;

    public void attachView(BaseView baseView) {
        view = (DndScheduleView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads both hours from SettingsStore and shows them; the fields keep their own values.
     */
    public void loadTimeRange() {
        int startHour = SettingsStore.getDndStartTime();
        int endHour = SettingsStore.getDndEndTime();
        view.showStartTime(startHour);
        view.showEndTime(endHour);
    }

    public void requestStartTimePicker() {
        // The picker opens only in state 2; in any other state the view's showDisconnected is
        // called.
        if (DeviceManager.getInstance().getState() == 2) {
            view.pickStartTime();
        } else {
            view.showDisconnected();
        }
    }

    public void requestEndTimePicker() {
        if (DeviceManager.getInstance().getState() == 2) {
            view.pickEndTime();
        } else {
            view.showDisconnected();
        }

    }

    /**
     * Keeps the hour and sends it to DeviceManager with no state check; the view shows it when tag
     * 40 arrives.
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
        DeviceManager.getInstance().setDndStartTime(startHour);
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
        DeviceManager.getInstance().setDndEndTime(endHour);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        switch (event.getTag()) {
            case 40:
                view.showStartTime(startHour);
                break;
            case 41:
                view.showEndTime(endHour);
                break;
        }
    }
}
