/*
 * Drives device scanning and connection through the DeviceManager singleton and turns EventBus
 * HandleEvent tags, delivered on the main thread, into ScanDeviceView calls. attachView registers
 * for events; detachView stops any scan and unregisters but leaves the view set. connectDevice
 * stores the mode and starts a scan, prepareDevice records the chosen name and address before
 * connecting, and tag 1 later persists that mode and address. The connected flag decides whether
 * found devices (tag 22) reach the view.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.ScanDeviceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePresenter extends BasePresenter {

    private ScanDeviceView view;
    private boolean connected;
    private String deviceAddress;
    private String deviceName;
    /**
     * Kept from connectDevice so that tag 37 can restart the scan and tag 1 can save it.
     */
    private int mode;


    public void attachView(BaseView baseView) {
        view = (ScanDeviceView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        DeviceManager.getInstance().stopDeviceScan();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without Bluetooth no scan starts, and found devices stay hidden until tag 37 sets connected
     * and retries.
     */
    public void connectDevice(int mode) {
        this.mode = mode;
        if (!DeviceManager.getInstance().isBluetoothEnabled()) {
            view.showBluetoothOff();
            connected = false;
        } else {

            connected = true;
            view.showScanStarted();

            DeviceManager.getInstance().startDeviceScan(mode, 60000);
        }

    }

    /**
     * Only mode 4 stores the address-to-name pair; other modes save nothing extra here.
     */
    private void bindDevice() {
        switch (mode) {
            case 4:
                SettingsStore.setValue(deviceAddress, deviceName);
                break;
            default:
                break;
        }
    }

    public void disconnectDevice() {
        DeviceManager.getInstance().stopDeviceScan();
        view.showScanEnded();
    }

    /**
     * The fields must be set before connect, because the tag 1 handler reads deviceAddress.
     */
    public void prepareDevice(final String name, final String address) {
        deviceAddress = address;
        deviceName = name;
        DeviceManager.getInstance().connect(deviceAddress);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final HandleEvent e) {
        switch (e.getTag()) {
            case 36:
                connected = false;
                DeviceManager.getInstance().stopDeviceScan();
                view.showBluetoothOff();
                break;
            case 0:
                view.onDisconnected();
                break;
            case 37:
                connected = true;
                view.showScanStarted();
                // Calls connectDevice again, which re-checks Bluetooth and may set connected back
                // to false.
                connectDevice(mode);
                break;
            case 22:
                if (connected) {
                    BleDevice bleDevice = (BleDevice) e.getObject();
                    view.onDeviceFound(bleDevice);
                }
                break;
            case 57:
                view.onConnectFailed();
                break;
            case 1:
                SettingsStore.setDeviceType(mode);
                SettingsStore.setAddress(deviceAddress);
                bindDevice();
                view.onDeviceConnected();
                break;
            case 21:
                view.showScanEnded();
                break;
            case 74:
                view.onDeviceAlreadyBound();
                break;
            default:
                break;

        }

    }
}
