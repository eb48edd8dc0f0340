/*
 * Drives the band firmware screen. It checks connection and binding before a firmware check or
 * update, sends beta and upgrade requests to the LeanCloud server keyed by the stored band
 * address, and turns HandleEvent tags into view updates. The request methods return nothing here;
 * onEvent, which EventBus calls on the main thread while the presenter is registered, is where
 * tags become view calls. A band counts as bound while SettingsStore holds a non-empty address,
 * and several actions stop early without one.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.UpdateFirmwareView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device screen presenter. detachView() both unregisters it from EventBus and clears the view, so any
 * handler still called afterwards would dereference null.
 */
public class UpdateFirmwarePresenter extends BasePresenter {

    private UpdateFirmwareView view;

    public void attachView(BaseView view) {
        this.view = (UpdateFirmwareView) view;
        EventBus.getDefault().register(this);
    }

    @Override public void detachView() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    public void checkVersion() {
        // The checks run in order. A device state other than 2 shows disconnected, then a missing
        // address shows unbound, and only after both is the device asked to check firmware.
        if (DeviceManager.getInstance().getState() != 2) {
            view.showDisconnected();
            return;
        }
        if (!isBound()) {
            view.showUnbound();
            return;
        }
        DeviceManager.getInstance().checkFirmwareUpdate();
        // After the check request, a band for which isBloodPressureSupported is true only gets
        // showConnected. Any other band goes straight on to startFirmwareUpdate.
        if (DeviceManager.getInstance().isBloodPressureSupported()) {
            view.showConnected();
        } else {
            DeviceManager.getInstance().startFirmwareUpdate();
        }
    }

    public void handleStartClick() {
        if (isBound()) {
            // The progress display is reset to 0 before startBloodPressureTest is called. Without
            // a bound address nothing is sent.
            view.showUpdateProgress(0);
            DeviceManager.getInstance().startBloodPressureTest();
        } else {
            view.showUnbound();
        }
    }

    /**
     * This checks the view for null, but checkVersion does not.
     */
    public void handleToggleClick() {
        // While an update is running and a view is attached, only the progress display is reset;
        // otherwise the full checkVersion sequence runs.
        if (DeviceManager.getInstance().isFirmwareUpdating() && view != null) {
            view.showUpdateProgress(0);
        } else {
            checkVersion();
        }
    }

    public void loadFirmwareVersion() {
        // The icon comes from the stored device type right away, and requestFirmwareVersion is
        // sent even when no view is attached. In onEvent, tag 67 is the case that shows a version
        // string.
        int deviceType = SettingsStore.getDeviceType();
        if (view != null) {
            view.showDeviceIcon(deviceType);
        }
        DeviceManager.getInstance().requestFirmwareVersion();
    }

    public void joinBeta() {
        String address = SettingsStore.getAddress();
        // An empty address ends the call silently, with no view feedback.
        if (address.isEmpty()) {
            return;
        }
        LeanCloudApiClient.getInstance().requestFirmwareInfo(address);
    }

    /**
     * The difference from joinBeta is that an empty address here shows disconnected on the
     * view.
     */
    public void upgradeFirmware() {
        String address = SettingsStore.getAddress();
        if (address.isEmpty()) {
            view.showDisconnected();
            return;
        }
        LeanCloudApiClient.getInstance().requestFirmwareUpgrade(address);
    }

    public void checkBeta() {
        String address = SettingsStore.getAddress();
        if (address.isEmpty()) {
            view.showDisconnected();
        } else {
            // The beta button is disabled before the validity check is sent. In onEvent, tag 79 is
            // the case that shows the join button from a Boolean value.
            view.disableBetaButton();
            LeanCloudApiClient.getInstance().checkFirmwareValid(address);
        }
    }

    /**
     * Takes the band out of the beta programme; like joinBeta, an empty address stops
     * before any server request.
     */
    public void quitBeta() {
        String address = SettingsStore.getAddress();
        if (address.isEmpty()) {
            return;
        }
        LeanCloudApiClient.getInstance().quitBeta(address);
    }

    /**
     * A band is bound while its address is stored.
     */
    private boolean isBound() {
        // getAddress must return a non-null value; an empty string means no band is bound.
        return !SettingsStore.getAddress().isEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(HandleEvent event) {
        // Each case casts getObject to the type its view method takes: String for 87 and 67,
        // Boolean for 79 and Integer for 28. Any other object type throws ClassCastException. Tags
        // 70 and 71 both show the new-version state, 33 and 110 both show update failure, and
        // unlisted tags are ignored.
        switch (event.getTag()) {
            case 36:
                // While the firmware is updating, showUpdateFailed runs and then showDisconnected
                // runs straight after it.
                if (DeviceManager.getInstance().isFirmwareUpdating()) {
                    view.showUpdateFailed();
                }
                view.showDisconnected();
                break;
            case 63:
                view.showConnected();
                break;
            case 29:
                view.showServerBusy();
                break;
            case 33:
                view.showUpdateFailed();
                break;
            case 75:
                view.showBetaJoined(true);
                break;
            case 76:
                view.showBetaJoined(false);
                break;
            case 30:
                view.showDownloadFailed();
                break;
            case 32:
                view.showUpdateSuccess();
                break;
            case 87:
                view.appendPatchVersion((String) event.getObject());
                break;
            case 73:
                view.showBatteryTooLow();
                break;
            case 79:
                view.showJoinBetaButton((Boolean) event.getObject());
                break;
            case 68:
                view.showNoNewVersion();
                break;
            case 69:
                view.showChecking();
                break;
            case 70:
                view.showNewVersionState();
                break;
            case 28:
                view.showUpdateProgress((Integer) event.getObject());
                break;
            case 71:
                view.showNewVersionState();
                break;
            case 88:
                view.showCheckVersionFailed();
                break;
            case 93:
                view.showFirmwareVersionFailed();
                break;
            case 82:
                view.showUnknownError();
                break;
            case 83:
                view.showBatteryFailed();
                break;
            case 67:
                String text = (String) event.getObject();
                view.showCurrentVersion(text);
                break;
            case 80:
                // Tag 80 passes false and tag 81 passes true, the reverse of the order that tags
                // 75 and 76 use for showBetaJoined.
                view.showBetaLeft(false);
                break;
            case 81:
                view.showBetaLeft(true);
                break;
            case 110:
                view.showUpdateFailed();
                break;
        }
    }


}
