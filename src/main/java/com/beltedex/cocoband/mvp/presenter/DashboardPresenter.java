/*
 * Fills a home dashboard view from stored settings, the two DataManager singletons and
 * DeviceManager. loadAll runs each section loader in turn (layout, unit, steps, sleep, last rate,
 * weights, blood pressure, device name, sync time), and each loader hands its result to the
 * HomeView held in view. While attached, the presenter is also on the default EventBus, and
 * onEvent updates parts of the view from main-thread HandleEvents. refreshStatus remembers the
 * last layout it pushed, so repeated calls redraw only when appearance or modules change.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.HomeView;
import com.beltedex.util.DebugLog;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.DBWeight;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardPresenter extends BasePresenter
{
    /**
     * Start at mode 0 (list) and flags 15, the dashboard's own first layout, so the first
     * refreshStatus with those same values shows nothing; any other value pushes a range update.
     */
    private int lastMode = 0;
    private int lastFlags = 15;
    /**
     * Set by attachView and cleared by detachView; every private loader skips its view call when
     * this is null.
     */
    private HomeView view;

    private void loadDeviceName()
    {
        // A name stored under the bound address wins; only without one does the device type pick a
        // fallback, and any type not listed, such as 3, gets the default.
        String address = SettingsStore.getAddress();
        String name = SettingsStore.getValue(address);
        if (name == null) {
            switch (SettingsStore.getDeviceType()) {
                case 0:
                    name = "CoBand DBL";
                    break;
                case 1:
                    name = "CoBand K3";
                    break;
                case 2:
                    name = "CoBand K4";
                    break;
                case 4:
                    name = "CoBand K9";
                    break;
                case 5:
                    name = "CoBand Xone";
                    break;
                default:
                    name = "KitFit";

            }
        }
        if(view != null){
            view.showDeviceName(name);
        }

    }


    private void loadDeviceTime()
    {
        long mTime = SettingsStore.getSyncTime();
        if(view != null){
            view.showSyncTime(mTime);
        }
    }

    private void loadSportList()
    {
        // Weights come from this package's DataManager, while the unit preference comes from the
        // weight package's user profile.
        com.beltedex.cocoband.mvp.model.DataManager manager1 = DataManager.getInstance();
        List<DBWeight> weights = manager1.getRecentWeights();
        DebugLog.logTagged("DashboardPresenter --->", "list size >>>>>>> " + weights.size());
        int index = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getUserProfile().getUnit();
        // Each weight's sequence field is read as the unit it is stored in; entries already in the
        // profile unit stay as they are, others are converted and retagged in place. Example:
        // profile unit 1 and an entry with sequence 0 and weight 70 become kgToPounds(70) with
        // sequence 1.
        for (DBWeight weight : weights) {
            float data = weight.getWeight();
            int unit = weight.getSequence();
            if (unit == index) {
                continue;
            }
            if (unit == 0) {
                //lb
                data = UiUtils.kgToPounds(data);
            } else {
                data = UiUtils.poundsToKg(data);
            }
            weight.setSequence(index);
            weight.setWeight(data);
        }
        if(view != null) {
            view.showWeights(weights);
        }
    }

    private void loadSportRecord()
    {
        // The blood-pressure record is looked up by the latest recorded day, and that same time
        // goes to the view with it.
        long time = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getLastBloodPressureDay();
        BloodPressure bloodPressure = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressure(time);
        if(view != null){
            view.showBloodPressure(bloodPressure, time);
        }
    }

    private void loadSportUnit()
    {
        int unit = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getUserProfile().getUnit();
        if(view != null){
            view.showUnitSystem(unit);
        }
    }

    private void loadSleep()
    {
        LastSleepData data = DataManager.getInstance().getLastSleepData();
        // With no sleep record the view keeps what it showed before; nothing is cleared.
        if (data == null) {
            return;
        }
        if(view != null) {
            view.showLastSleep(data);
        }
    }

    private void loadRate()
    {
        LastRate rate = DataManager.getInstance().getLastRate();
        if(view != null) {
            view.showLastRate(rate);
        }
    }

    /**
     * Registers on the default EventBus; detachView() later unregisters. The dashboard attaches again
     * each time its tab is shown, while still registered.
     */
    public void attachView(BaseView v) {
        view = (HomeView) v;
        // The isRegistered guard is needed because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    private void loadStep()
    {
        Step step = DataManager.getInstance().getStep();
        if(view != null) {
            view.showSteps(step.getStep());
            int distanceUnit = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getUserProfile().getUnit() ;
            // Unit 1 shows the distance passed through kmToMiles; any other unit shows the stored
            // value unchanged.
            view.showDistance(distanceUnit == 1 ? UiUtils.kmToMiles(step.getDistance()) : step.getDistance());
            view.showCalories(step.getCalories());
        }
    }

    public void loadAll()
    {
        // Layout goes first, and the unit system is sent before steps, so showUnitSystem precedes
        // showDistance.
        refreshStatus();
        loadSportUnit();
        loadStep();
        loadSleep();

        loadRate();
        loadSportList();
        loadSportRecord();
        loadDeviceName();
        loadDeviceTime();

    }

    public void refreshStatus()
    {
        int appearance = SettingsStore.getAppearance();
        int flags = SettingsStore.getModule();

        // Without a ready device the flag with value 8 is cleared
        if (!DeviceManager.getInstance().isBloodPressureSupported())
        {
            // Example: modules 15 with blood pressure unsupported become 15 & ~8 = 7, so bit 8 is
            // dropped before both the comparison and the layout call.
            flags = flags & ~8;
        }

        if ((appearance == lastMode) && (lastFlags == flags)) {
            return;
        }
        // The last values are stored even with no view attached, so a view attached later gets no
        // layout from here until appearance or flags change again.
        lastMode = appearance;
        lastFlags = flags;
        if (view != null)
            view.showLayout(appearance, flags);
    }

    public void requestSync()
    {
        DeviceManager.getInstance().startSync();
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // Handlers call the view without a null check; they run only while registered, and
        // detachView unregisters before clearing view.
        switch (event.getTag()) {
            case 0:
                view.showLoading();
                break;
            // Tags 5 and 9 both report a sync result with the stored sync time, passing true and
            // false respectively, then reload rate, sleep and layout status.
            case 5: {
                long mTime = SettingsStore.getSyncTime();
                view.showSyncResult(true, mTime);
                refreshStatus();
                loadRate();
                loadSleep();
                break;
            }
            case 6:
                view.hideLoading();
                break;
            case 9: {
                long mTime = SettingsStore.getSyncTime();
                view.showSyncResult(false, mTime);
                loadRate();
                loadSleep();
                refreshStatus();
                break;
            }
            case 26: {
                // The payload must be a Step; any other type makes the cast throw
                // ClassCastException.
                Step step = (Step) event.getObject();
                view.showCalories(step.getCalories());
                view.showSteps(step.getStep());
                int distanceUnit = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getUserProfile().getUnit() ;
                view.showDistance(distanceUnit == 1 ? UiUtils.kmToMiles(step.getDistance()) : step.getDistance());

                break;
            }
        }
    }

    public void updateDeviceButton()
    {
        if(view != null) {
            // Sync is enabled only in STATE_CONNECTED; every other Bluetooth state disables it.
            boolean isReady = DeviceManager.getInstance().getState() == BluetoothProfile.STATE_CONNECTED;
            view.setSyncEnabled(isReady);
        }
    }

    public void loadConnectionState()
    {
        // Connection here comes from DataManager, not from the DeviceManager state that
        // updateDeviceButton reads.
        boolean connected = DataManager.getInstance().isConnected();
        if (connected)
        {
            view.showMeasureGuide();
        }
        else
            view.showMeasureBlood();
    }
}
