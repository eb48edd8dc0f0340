/*
 * Turns item clicks, received as EventBus ItemClickEvents on the main thread, into a device type
 * choice or a shop page request for a ResultView. Values 0 to 4 store a device type in
 * SettingsStore and call showResult with null. Value 5 sends a Bundle with two web addresses and a
 * page name. Other values do nothing. attachView must run first so that events reach the presenter
 * and the view is set.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.os.Bundle;

import com.beltedex.App;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.ResultView;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopPresenter extends BasePresenter {

    ResultView view;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(ItemClickEvent event) {
        switch (event.getValue()) {
            case 0:
                SettingsStore.setDeviceType(0);
                view.showResult(null);
                break;
            case 1:
                SettingsStore.setDeviceType(1);
                view.showResult(null);
                break;
            case 2:
                SettingsStore.setDeviceType(2);
                view.showResult(null);
                break;
            // Value 3 chooses type 4 and value 4 type 3; the swap is what the device values map to.
            case 3:
                SettingsStore.setDeviceType(4);
                view.showResult(null);
                break;
            case 4:
                SettingsStore.setDeviceType(3);
                view.showResult(null);
                break;
            // Only this case passes a Bundle; the device cases pass null, so the view must tell the
            // two apart by null.
            case 5:
                Bundle bundle=new Bundle();
                bundle.putString("china_web","https://cn-shop.example/");
                bundle.putString("world_web","https://world-shop.example/");
                // The page name is read from the device_shop string resource through the
                // application context.
                bundle.putString("web_name",App.getContext().getString(R.string.device_shop));
                view.showResult(bundle);
                break;
        }
    }

    public void attachView(BaseView baseView) {
        view = (ResultView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }
}
