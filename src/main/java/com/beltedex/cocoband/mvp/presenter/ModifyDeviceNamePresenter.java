/*
 * Shows and changes the band's display name. loadName reads a name saved in SettingsStore under
 * the current device address and, when none is saved, falls back to a fixed name chosen by device
 * type. saveName sends a non-empty name to the device through DeviceManager, and the outcome comes
 * back as a HandleEvent that the view shows. attachView must run first, because it sets the view
 * and registers for those events.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.SettingsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyDeviceNamePresenter extends BasePresenter {
    private SettingsView view;

    public void attachView(BaseView view) {
        this.view = (SettingsView) view;
        EventBus.getDefault().register(this);
    }

    public void loadName() {
        String address = SettingsStore.getAddress();
        String value = SettingsStore.getValue(address);
        // A null saved name falls back to a name based on device type. Type 3, and any value not
        // listed, gets the same name as type 2.
        if (value == null) {
            int deviceType = SettingsStore.getDeviceType();
            switch (deviceType) {
                case 0:
                    value = "CoBand DBL";
                    break;
                case 1:
                    value = "CoBand K3";
                    break;
                case 2:
                    value = "CoBand K4";
                    break;
                case 4:
                    value = "CoBand K9";
                    break;
                case 5:
                    value = "CoBand Xone";
                    break;
                default:
                    value = "CoBand K4";
                    break;
            }

        }
        view.showName(value);
    }

    /**
     * An empty or null name is only reported. Otherwise the name is handed to setDeviceName.
     */
    public void saveName(String name) {
        if (name == null || name.isEmpty()) {
            view.showNameEmpty();
        } else {
            // Nothing is shown at this point. The view hears back only through the event handler
            // below, as tag 51 or 72.
            DeviceManager.getInstance().setDeviceName(name);
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tag 51 (the band renamed) shows the saved state and tag 72 the failure. All events are
     * handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        switch (event.getTag()) {
            case 72:
                view.showFailed();
                break;
            case 51:
                view.showSaved();
                break;
        }
    }
}
