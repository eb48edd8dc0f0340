/*
 * Connects a HeartRateView to the heart-rate options. loadSettings copies five stored values from
 * SettingsStore into a HeartRateSettings and shows it, each set method forwards one change to the
 * DeviceManager singleton, and onEvent pushes values reported back over the default EventBus into
 * the view. attachView sets the view and registers on the bus, and detachView clears the view and
 * unregisters, so loadSettings and the setters need an attached view.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.entity.HeartRateSettings;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.HeartRateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateSettingsPresenter extends BasePresenter {

    private HeartRateView view;

    public void attachView(BaseView view) {
        this.view = (HeartRateView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        view = null;
        EventBus.getDefault().unregister(this);
    }

    public void loadSettings() {
        boolean enable = SettingsStore.isRealTimeRate();
        boolean remind = SettingsStore.isHighRateRemind();
        int threshold = SettingsStore.getHighRateRemindValue();
        boolean schedule = SettingsStore.isScheduleMeasure();
        int interval = SettingsStore.getScheduleMeasureTime();
        // A new settings object is built on each call, so the view receives a snapshot of the
        // stored values at that moment.
        HeartRateSettings settings = new HeartRateSettings();
        settings.setHighRateRemind(remind);
        settings.setRealTimeRate(enable);
        settings.setHighRateValue(threshold);
        settings.setScheduleMeasure(schedule);
        settings.setScheduleMeasureTime(interval);
        view.showSettings(settings);
    }

    /**
     * The value is sent only when DeviceManager reports state 2; in any other state the argument
     * is dropped and the view only gets showSaved. The other four setters follow the same pattern.
     */
    public void setRealTimeRate(boolean enable) {
        int state = DeviceManager.getInstance().getState();
        if (state == 2) {
            DeviceManager.getInstance().setRealTimeRate(enable);
        } else {
            view.showSaved();
        }
    }

    public void setHighRateRemind(boolean remind) {
        int state = DeviceManager.getInstance().getState();
        if (state == 2) {
            DeviceManager.getInstance().setHighRateRemind(remind);
        } else {
            view.showSaved();
        }
    }

    public void setScheduleMeasure(boolean schedule) {
        int state = DeviceManager.getInstance().getState();
        if (state == 2) {
            DeviceManager.getInstance().setScheduleMeasure(schedule);
        } else {
            view.showSaved();
        }
    }

    public void setHighRateValue(int threshold) {
        int state = DeviceManager.getInstance().getState();
        if (state == 2) {
            DeviceManager.getInstance().setHighRateRemindValue(threshold);
        } else {
            view.showSaved();
        }
    }

    public void setScheduleMeasureTime(int interval) {
        int state = DeviceManager.getInstance().getState();
        if (state == 2) {
            DeviceManager.getInstance().setScheduleMeasureTime(interval);
        } else {
            view.showSaved();
        }
    }

    /**
     * The payload type depends on the tag: 42 and 44 carry a Boolean, 43 and 45 an Integer. A
     * different type throws ClassCastException, and a null payload throws NullPointerException on
     * unboxing. Tags not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        switch (event.getTag()) {
            case 42:
                boolean wear = (boolean) event.getObject();
                view.setEnabled(wear);
                break;
            case 45:
                int mode = (int) event.getObject();
                view.setInterval(mode);
                break;
            case 44:
                boolean lift = (boolean) event.getObject();
                view.setAlert(lift);
                break;
            case 43:
                int level = (int) event.getObject();
                view.setThreshold(level);
                break;
        }
    }
}
