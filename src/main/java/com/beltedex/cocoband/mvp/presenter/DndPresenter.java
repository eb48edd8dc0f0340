/*
 * Shows and changes do-not-disturb settings. loadDndSettings reads six values from SettingsStore
 * into a DNDSettings for the view, and each setter sends one change to DeviceManager. Changes are
 * not stored here; the screen is redrawn from SettingsStore when an EventBus HandleEvent with tag
 * 40 or 41 arrives. attachView must therefore register the presenter before changes are made.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.entity.DNDSettings;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.DndView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DndPresenter extends BasePresenter {

    private DndView view;

    public void attachView(BaseView baseView) {
        view = (DndView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    public void loadDndSettings() {
        boolean messageRemindStatus = SettingsStore.isDndMessageRemind();
        boolean screenRemindStatus = SettingsStore.isDndScreenRemind();
        boolean vibrationRemindStatus = SettingsStore.isDndVibrationRemind();
        boolean scheduledStatus = SettingsStore.isDndScheduled();
        int scheduledStartTime = SettingsStore.getDndStartTime();
        int scheduledEndTime = SettingsStore.getDndEndTime();
        DNDSettings dndSettings = new DNDSettings();
        dndSettings.setMessageRemindStatus(messageRemindStatus);
        dndSettings.setScreenRemindStatus(screenRemindStatus);
        dndSettings.setVibrationRemindStatus(vibrationRemindStatus);
        dndSettings.setScheduledStatus(scheduledStatus);
        dndSettings.setScheduledStartTime(scheduledStartTime);
        dndSettings.setScheduledEndTime(scheduledEndTime);
        view.showSettings(dndSettings);

    }

    public void setMessageRemind(boolean messageRemind) {
        // A change is sent only while DeviceManager reports state 2. In any other state nothing is
        // sent and the view's showSaved is called instead.
        if (DeviceManager.getInstance().getState() == 2) {
            DeviceManager.getInstance().setDndMessageRemind(messageRemind);
        } else {
            view.showSaved();
        }

    }

    public void setScreenRemind(boolean screenRemind) {
        // Same state 2 check as setMessageRemind.
        if (DeviceManager.getInstance().getState() == 2) {
            DeviceManager.getInstance().setDndScreenRemind(screenRemind);
        } else {
            view.showSaved();
        }
    }

    public void setVibrationRemind(boolean vibrationRemind) {
        if (DeviceManager.getInstance().getState() == 2) {
            DeviceManager.getInstance().setDndVibrationRemind(vibrationRemind);
        } else {
            view.showSaved();
        }
    }

    public void setScheduledStatus(boolean scheduledStatus) {
        if (DeviceManager.getInstance().getState() == 2) {
            DeviceManager.getInstance().setDndScheduled(scheduledStatus);
        } else {
            view.showSaved();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        switch (event.getTag()) {
            case 40:
                loadDndSettings();
                break;
            case 41:
                loadDndSettings();
                break;
            case 46:
                // The unboxing cast throws ClassCastException for an object that is not a Boolean,
                // and NullPointerException for null.
                boolean autoReconnect = (boolean) event.getObject();
                view.setEnabled(autoReconnect);
                break;
        }
    }
}
