/*
 * Drives the band settings screen: it reports whether a band is bound and connected, gates band
 * features behind a connection check, and sends setting changes to DeviceManager. Most actions
 * read DeviceManager's Bluetooth state and either open a feature on the DeviceControlView or show
 * the disconnected message. loadSettings gathers stored preferences into one DeviceSettings
 * snapshot, while onEvent, registered on the default EventBus between attachView and detachView,
 * updates single parts of the view as main-thread HandleEvents arrive. Device names in both paths
 * come from resolveDeviceName.
 */
package com.beltedex.cocoband.mvp.presenter;

import static android.bluetooth.BluetoothProfile.STATE_CONNECTED;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.entity.DeviceSettings;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.DeviceControlView;
import com.beltedex.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceControlPresenter extends BasePresenter
{
    /**
     * Set by attachView and cleared by detachView; some methods check it for null, others call it
     * directly and so need an attached view.
     */
    private DeviceControlView view;

    public void attachView(BaseView v) {
        view = (DeviceControlView) v;
        // Registers with no isRegistered check, so each attachView must be matched by a detachView
        // first; EventBus throws if this presenter registers twice.
        EventBus.getDefault().register(this);
    }

    public void reconnect()
    {
        // The BluetoothManager comes from App.getInstance(), not from the view.
        BluetoothManager manager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        // A disabled adapter stops here: no connect attempt is made.
        if (!adapter.isEnabled())
        {
            if(view != null) {
                view.showBluetoothDisabled();
            }
            return ;
        }
        String address = SettingsStore.getAddress();
        DeviceManager.getInstance().connect(address);
        if(view != null) {
            // The reconnecting state is shown right after the connect request, before any result
            // is known.
            view.startReconnecting();
        }

    }


    /**
     * @return 0 for minute of day in (360, 720], 1 for (720, 1080], otherwise 2
     */
    private int getSleepGrade()
    {
        // Example: a minute-of-day of 420 gives 0, 720 still gives 0, 721 gives 1, and 1110 or 300
        // give 2.
        int minOfDay = DateUtils.getMinuteOfDay();

        if (minOfDay > 360 && minOfDay <= 720) {
            return 0;
        }
        if (minOfDay > 720 && minOfDay <= 1080) {
            return 1;
        }
        return 2;

    }

    public void refreshConnectionState()
    {
        boolean connected = DeviceManager.getInstance().getState() == BluetoothProfile.STATE_CONNECTED;
        String address = SettingsStore.getAddress();
        int deviceType = SettingsStore.getDeviceType();
        // The name is resolved before the view check, so the settings lookup happens even when
        // detached.
        String name = resolveDeviceName(deviceType, address);
        if (view == null) {
           return;
        }

        // An empty stored address means no band is bound, and that outranks the connection state.
        if ((address.isEmpty()))
        {
            view.showUnbound(getSleepGrade());
            return;
        }

        if (connected)
        {

            view.showBandConnected(deviceType, name);
        }
        else
            view.showBandDisconnected(deviceType, name);
    }

    private String resolveDeviceName(int deviceType, String address) {

        // A name stored under the address takes precedence; without one, type 4 is not listed here
        // and falls to the plain default, unlike DashboardPresenter.loadDeviceName.
        String name = SettingsStore.getValue(address);
        if (name == null) {
            switch (deviceType) {
                case 0:
                    name = "CoBand DBL";
                    break;
                case 1:
                    name = "CoBand K3";
                    break;
                case 2:
                    name = "CoBand K4";
                    break;
                case 5:
                    name = "CoBand Xone";
                    break;
                default:
                    name = "CoBand";
            }
        }
        return name;
    }


    public void requestResetDevice() {
        if (view != null)
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                // Only asks for confirmation; the data wipe itself is resetDevice.
                view.showResetConfirm();
            }
            else
                view.showDisconnected();
    }



    /**
     * Like the other open methods here, this navigates only while connected and otherwise shows
     * the disconnected message; nothing is sent to the band.
     */
    public void openSedentary()
    {
        if(view != null) {
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showSedentary();
            }
            else
                view.showDisconnected();
        }
    }

    public void openDndMode()
    {

        if(view != null) {
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showDndMode();
            }
            else
                view.showDisconnected();
        }


    }

    public void openLightScreen()
    {
        if(view != null) {
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showLightScreen();
            }
            else
                view.showDisconnected();

        }

    }

    public void updateFirmware()
    {
        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showUpdateFirmware();
            }
            else
                view.showDisconnected();
        }




    }

    public void openScreenSleep()
    {
        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showScreenSleep();
            }
            else
                view.showDisconnected();
        }
    }

    public void takePicture()
    {

        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                // A connected band leads to a camera permission request rather than to the camera
                // itself.
                view.requestCameraPermission();
            }
            else
                view.showDisconnected();
        }


    }

    public void syncDeviceStatus()
    {
        // Restarts automatic connecting and zeroes the stored step summary (two integers and a
        // float), then reports success without waiting for the band.
        DeviceManager.getInstance().startAutoConnect();
        SettingsStore.saveStepSummary(0,0, 0.0F);
        if (view != null) {
            view.showResetSuccess();
        }
    }

    public void unbindDevice()
    {
        // Unbinding is refused while a sync runs; otherwise the band is unbound and the stored
        // sync time reset to 0.
        if (DeviceManager.getInstance().isSyncing()) {
            view.showSyncing();
        } else {
            DeviceManager.getInstance().unbind();
            SettingsStore.setSyncTime(0L);
            if (view != null) {
                view.showUnbound(getSleepGrade());
            }
        }
    }

    public void findBand()
    {
        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showFindDevice();
            }
            else
                view.showDisconnected();
        }
    }

    public void loadSettings() {

        String address = SettingsStore.getAddress();
        // A fresh snapshot is built on each call from stored settings; nothing is read from the
        // band.
        DeviceSettings settings = new DeviceSettings();
        settings.setDeviceType(SettingsStore.getDeviceType());
        settings.setDeviceName(resolveDeviceName(settings.getDeviceType(), address));
        settings.setScreenOffTime(SettingsStore.getScreenSleep());
        settings.setLostWarningStatus(SettingsStore.isLostWarning());
        settings.setLiftWristScreenOnStatus(SettingsStore.isLightOnScreen());
        settings.setInCallRemindStatus(SettingsStore.isCallRemind());
        settings.setScreenOrientationStatus(SettingsStore.isScreenOrientation());
        settings.setTimeStyleStatus(SettingsStore.is24HourTimeSystem());
        boolean f1 = SettingsStore.isFirstAlarmStatus();
        boolean f2 = SettingsStore.isSecondAlarmStatus();
        boolean f3 = SettingsStore.isThirdAlarmStatus();


        // Example: alarms off, on, off give true; the switch is off only when all three stored
        // alarms are off.
        settings.setDeviceAlarmStatus(f1 || f2 || f3 ? true : false);
        boolean d1 = SettingsStore.isDndMessageRemind();
        boolean d2 = SettingsStore.isDndScreenRemind();
        boolean d3 = SettingsStore.isDndVibrationRemind();
        boolean d4 = SettingsStore.isDndScheduled();

        // Same rule for the four do-not-disturb flags: any one on marks it on.
        settings.setDisturbStatus(d1 || d2 || d3 || d4 ? true : false);

        if(view != null) {
            view.showDeviceSettings(settings);
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    public void setScreenOrientation(boolean b)
    {
        // The orientation is sent only while connected and is not stored here.
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            DeviceManager.getInstance().setScreenOrientation(b);
        }
        else
            if (view != null)
                view.showDisconnected();

    }

    /**
     * Sends the switch without checking connection state, unlike setScreenOrientation.
     */
    public void setCallRemindEnabled(boolean b)
    {
        DeviceManager.getInstance().setCallRemind(b);
    }

    public void setTimeStyle(boolean flag){

        // Same connection gate as setScreenOrientation.
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            DeviceManager.getInstance().set24HourTimeSystem(flag);
        } else{
            view.showDisconnected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // Address, type and name are read for every event, even for tags that never use them.
        String address = SettingsStore.getAddress();
        int deviceType = SettingsStore.getDeviceType();
        String name = resolveDeviceName(deviceType, address);
        switch (event.getTag())
        {
            case 0:
                // Tag 0 splits like refreshConnectionState: unbound without a stored address,
                // otherwise disconnected, with no connection check of its own.
                if ((address.isEmpty()))
                {
                    view.showUnbound(getSleepGrade());
                }
                else
                    view.showBandDisconnected(deviceType, name);
                break;
            case 1:
                view.showBandConnected(deviceType, name);
                break;
            case 5:
            case 9:

                // Tags 5 and 9 rebuild the whole settings snapshot.
                loadSettings();
                break;
            case 34:
                view.setScreenSleepTime(SettingsStore.getScreenSleep());
                break;
            case 36:
                // Tag 36 reruns the full connection check against DeviceManager's state.
                refreshConnectionState();
                break;
            case 38: {
                // Uses loadSettings' any-of-three rule, so this switch matches the snapshot.
                boolean f1 = SettingsStore.isFirstAlarmStatus();
                boolean f2 = SettingsStore.isSecondAlarmStatus();
                boolean f3 = SettingsStore.isThirdAlarmStatus();
                view.setBandAlarmStatus(f1 || f2 || f3 ? true : false);
                break;
            }
            case 39:
                view.setScreenLightStatus(SettingsStore.isLightOnScreen());
                break;
            case 46:
            case 47:
            case 48:
            case 49: {
                // Any of tags 46 to 49 reapplies the any-of-four do-not-disturb rule.
                boolean f1 = SettingsStore.isDndMessageRemind();
                boolean f2 = SettingsStore.isDndScreenRemind();
                boolean f3 = SettingsStore.isDndVibrationRemind();
                boolean f4 = SettingsStore.isDndScheduled();
                view.setDisturbModeStatus(f1 || f2 || f3 || f4);

                break;
            }
            case 51:
                // Tags 51, 58 and 64 carry String, Integer and Boolean payloads; another type
                // makes the cast throw ClassCastException, and a null Integer or Boolean throws on
                // unboxing.
                String rename = (String)event.getObject();
                view.setDeviceName(rename);
                break;
            case 58:
                int level = (Integer) event.getObject();
                view.setBatteryLevel(level);
                break;
            case 64:
                boolean liftWrist =(Boolean) event.getObject();
                view.setLostWarningStatus(liftWrist);
                break;
            case 89:
                view.onScreenOrientationFailed();
                break;
            case 92:
                view.revertScreenOrientationSwitch();
                break;
        }
    }

    public void openHeartRateSettings()
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            view.showHeartRateSettings();
        } else{
            view.showDisconnected();
        }
    }

    public void openBandAlarm()
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            view.showBandAlarm();
        } else{
            view.showDisconnected();
        }
    }

    /**
     * Has the band delete all its data (deleteBandData); unbinding is unbindDevice's. Does nothing
     * when disconnected and gives no feedback to the view.
     */
    public void resetDevice()
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            DeviceManager.getInstance().deleteBandData();
        }
    }


}
