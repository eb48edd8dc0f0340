/*
 * Shows and changes the sedentary reminder. The load methods read the stored switch and minute
 * values from SettingsStore into the ReminderView, the set methods send new values to
 * DeviceManager, and HandleEvent tags 2 and 3 from EventBus flip the switch on the main thread.
 * Events arrive only between attachView and detachView.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.ReminderView;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SedentaryPresenter extends BasePresenter {

    private ReminderView view;

    public void attachView(BaseView baseView) {
        view = (ReminderView) baseView;
        EventBus.getDefault().register(this);
    }

    /**
     * The view is cleared after unregistering. The load methods check for null, but
     * pickSedentaryTime and onEvent do not.
     */
    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    /**
     * Only a stored 1 counts as enabled, which matches the 1 or 0 that setSedentaryEnabled sends.
     */
    public void loadSedentaryEnabled() {
        int enabled = SettingsStore.getSedentaryRemind();
        if (view != null) {
            view.setEnabled(enabled == 1);
        }
    }

    public void loadSedentaryTime() {
        int minute = SettingsStore.getSedentaryTime();
        if (view != null) {

            view.setMinute(minute);
        }
    }

    /**
     * Sends 1 for true and 0 for false; this method does not write the value that
     * loadSedentaryEnabled reads.
     */
    public void setSedentaryEnabled(boolean remind) {
        com.beltedex.cocoband.mvp.model.remote.device.DeviceManager.getInstance().setSedentaryRemind(remind ? 1 : 0);
    }

    public void setSedentaryMinutes(int minute) {
        com.beltedex.cocoband.mvp.model.remote.device.DeviceManager.getInstance().setSedentaryTime(minute);
    }

    /**
     * Drops the last two characters of text, so the text needs at least two, then looks it up in
     * the sedentary_time array; for example "45xy" becomes "45". The last match wins, and no match
     * picks index 0.
     */
    public void pickSedentaryTime(String text) {
        text = text.substring(0, text.length() - 2);
        String[] hours = App.getContext().getResources().getStringArray(R.array.sedentary_time);
        int index = 0;
        for (int i = 0; i < hours.length; i++) {
            if (text.equals(hours[i])) {
                index = i;
            }
        }
        view.pickTime(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        DebugLog.logFromObject(this, "event >>>>>>> " + event.getTag());
        switch (event.getTag()) {
            case 2:
                view.setEnabled(false);
                break;
            case 3:
                view.setEnabled(true);
                break;
            default:
                break;
        }
    }


}
