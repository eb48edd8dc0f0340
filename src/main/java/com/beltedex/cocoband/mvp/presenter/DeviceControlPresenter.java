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

/**
 * Drives the device settings screen; almost every action is gated on the Bluetooth connection
 * state.
 */
public class DeviceControlPresenter extends BasePresenter
{
    private DeviceControlView view;

    public void attachView(BaseView v) {
        view = (DeviceControlView) v;
        EventBus.getDefault().register(this);
    }

    /**
     * Stops early and tells the view when the adapter is off, so connect() is only called with
     * Bluetooth enabled.
     */
    public void connectDevice()
    {
        BluetoothManager manager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if (!adapter.isEnabled())
        {
            if(view != null) {
                view.showBluetoothOff();
            }
            return ;
        }
        String address = SettingsStore.getAddress();
        DeviceManager.getInstance().connect(address);
        if(view != null) {
            view.showConnecting();
        }

    }


    /**
     * @return 0 for minute of day in (360, 720], 1 for (720, 1080], otherwise 2
     */
    private int getSleepGrade()
    {
        int minOfDay = DateUtils.getMinuteOfDay();

        if (minOfDay > 360 && minOfDay <= 720) {
            return 0;
        }
        if (minOfDay > 720 && minOfDay <= 1080) {
            return 1;
        }
        return 2;

    }

    /**
     * The view check comes after the name lookup, so a null address fails before the view check is
     * reached.
     */
    public void updateDeviceName()
    {
        boolean connected = DeviceManager.getInstance().getState() == BluetoothProfile.STATE_CONNECTED;
        String address = SettingsStore.getAddress();
        int deviceType = SettingsStore.getDeviceType();
        String name = resolveDeviceName(deviceType, address);
        if (view == null) {
           return;
        }

        // An empty saved address means no device is bound, so the time-of-day default name is
        // shown.
        if ((address.isEmpty()))
        {
            view.showDefaultName(getSleepGrade());
            return;
        }

        if (connected)
        {

            view.showDeviceNameRemote(deviceType, name);
        }
        else
            view.showDeviceName(deviceType, name);
    }

    /**
     * Unlike the dashboard lookup, types 3 and 4 and any other unlisted type fall back to
     * "CoBand".
     */
    private String resolveDeviceName(int deviceType, String address) {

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


    public void onUnbindClick() {
        if (view != null)
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showUnbindOptions();
            }
            else
                view.showDisconnected();
    }



    public void showStatus()
    {
        if(view != null) {
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showAlarmOptions();
            }
            else
                view.showDisconnected();
        }
    }

    public void showMode()
    {

        if(view != null) {
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showDeviceInfo();
            }
            else
                view.showDisconnected();
        }


    }

    public void showBattery()
    {
        if(view != null) {
            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showBatteryInfo();
            }
            else
                view.showDisconnected();

        }

    }

    public void showFirmware()
    {
        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showFirmwareInfo();
            }
            else
                view.showDisconnected();
        }




    }

    public void showTime()
    {
        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showTimeInfo();
            }
            else
                view.showDisconnected();
        }
    }

    public void showRemote()
    {

        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showRemoteInfo();
            }
            else
                view.showDisconnected();
        }


    }

    /**
     * Zeroes the stored step summary whether or not the device is connected.
     */
    public void resetAll()
    {
        DeviceManager.getInstance().startRealtime();
        SettingsStore.saveStepSummary(0,0, 0.0F);
        if (view != null) {
            view.showReset();
        }
    }

    /**
     * Uses view unguarded in the connected branch but guards it in the other one.
     */
    public void checkBindState()
    {
        if (DeviceManager.getInstance().isConnected()) {
            view.showFindDeviceDialog();
        } else {
            DeviceManager.getInstance().requestBattery();
            SettingsStore.setSyncTime(0L);
            if (view != null) {
                view.showDefaultName(getSleepGrade());
            }
        }
    }

    public void showFindDevice()
    {
        if(view != null) {

            if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
                view.showSettingsLoaded();
            }
            else
                view.showDisconnected();
        }
    }

    /**
     * The alarm flag is set if any of the three alarms is on; the do-not-disturb flag is set if
     * any of its four options is on.
     */
    public void loadSettings() {

        String address = SettingsStore.getAddress();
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


        settings.setDeviceAlarmStatus(f1 || f2 || f3 ? true : false);
        boolean d1 = SettingsStore.isDndMessageRemind();
        boolean d2 = SettingsStore.isDndScreenRemind();
        boolean d3 = SettingsStore.isDndVibrationRemind();
        boolean d4 = SettingsStore.isDndScheduled();

        settings.setDisturbStatus(d1 || d2 || d3 || d4 ? true : false);

        if(view != null) {
            view.showSettings(settings);
        }
    }

    /**
     * Detaches: unregisters from the bus and drops the view, so later events stop and load calls
     * skip the view.
     */
    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    public void setRemindEnabled(boolean b)
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            DeviceManager.getInstance().setRaiseToWake(b);
        }
        else
            if (view != null)
                view.showDisconnected();

    }

    /**
     * Sends the switch without checking connection state, unlike setRemindEnabled.
     */
    public void setLiftWrist(boolean b)
    {
        DeviceManager.getInstance().setSwitch(b);
    }

    public void setLostWarning(boolean flag){

        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            DeviceManager.getInstance().setDoNotDisturb(flag);
        } else{
            view.showDisconnected();
        }
    }

    /**
     * Resolves the name before the switch, so every event reads the settings even when the tag
     * needs no name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        String address = SettingsStore.getAddress();
        int deviceType = SettingsStore.getDeviceType();
        String name = resolveDeviceName(deviceType, address);
        switch (event.getTag())
        {
            case 0:
                if ((address.isEmpty()))
                {
                    view.showDefaultName(getSleepGrade());
                }
                else
                    view.showDeviceName(deviceType, name);
                break;
            case 1:
                view.showDeviceNameRemote(deviceType, name);
                break;
            // Both sync states reload the whole settings snapshot.
            case 5:
            case 9:

                loadSettings();
                break;
            case 34:
                view.showScreenSleep(SettingsStore.getScreenSleep());
                break;
            case 36:
                updateDeviceName();
                break;
            case 38: {
                boolean f1 = SettingsStore.isFirstAlarmStatus();
                boolean f2 = SettingsStore.isSecondAlarmStatus();
                boolean f3 = SettingsStore.isThirdAlarmStatus();
                view.setAlarmChecked(f1 || f2 || f3 ? true : false);
                break;
            }
            case 39:
                view.setLightOnScreenChecked(SettingsStore.isLightOnScreen());
                break;
            case 46:
            case 47:
            case 48:
            case 49: {
                boolean f1 = SettingsStore.isDndMessageRemind();
                boolean f2 = SettingsStore.isDndScreenRemind();
                boolean f3 = SettingsStore.isDndVibrationRemind();
                boolean f4 = SettingsStore.isDndScheduled();
                view.setDisturbChecked(f1 || f2 || f3 || f4 ? true : false);

                break;
            }
            // Tags 51, 58 and 64 carry their value in the event object and cast it directly; a
            // payload of another type throws ClassCastException.
            case 51:
                String rename = (String)event.getObject();
                view.showCustomName(rename);
                break;
            case 58:
                int time = (Integer) event.getObject();
                view.showScreenOffTime(time);
                break;
            case 64:
                boolean liftWrist =(Boolean) event.getObject();
                view.setLiftWristChecked(liftWrist);
                break;
            case 89:
                view.showPairSuccess();
                break;
            case 92:
                view.showUnpairSuccess();
                break;
        }
    }

    public void openDeviceInfo()
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            view.openDeviceInfoPage();
        } else{
            view.showDisconnected();
        }
    }

    public void openAlarm()
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            view.openAlarmPage();
        } else{
            view.showDisconnected();
        }
    }

    /**
     * Does nothing when disconnected and gives no feedback to the view.
     */
    public void resetDevice()
    {
        if (DeviceManager.getInstance().getState() == STATE_CONNECTED) {
            DeviceManager.getInstance().requestHeartRate();
        }
    }


}
