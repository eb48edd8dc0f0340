package com.beltedex.cocoband.mvp.presenter;

import android.os.Bundle;

import com.beltedex.App;
import com.beltedex.cocoband.event.device.DeviceValueEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.view.ResultView;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns device value events into unit choices, or into shop link data for value 5.
 */
public class ShopPresenter extends BasePresenter {

    ResultView view;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(DeviceValueEvent event) {
        switch (event.getValue()) {
            case 0:
                DataManager.getInstance().setUnit(0);
                view.showResult(null);
                break;
            case 1:
                DataManager.getInstance().setUnit(1);
                view.showResult(null);
                break;
            case 2:
                DataManager.getInstance().setUnit(2);
                view.showResult(null);
                break;
            // Value 3 sets unit 4 and value 4 sets unit 3; the swap is what the device values map
            // to.
            case 3:
                DataManager.getInstance().setUnit(4);
                view.showResult(null);
                break;
            case 4:
                DataManager.getInstance().setUnit(3);
                view.showResult(null);
                break;
            // Only this case passes a Bundle; the unit cases pass null, so the view must tell the
            // two apart by null.
            case 5:
                Bundle bundle=new Bundle();
                bundle.putString("china_web","https://cn-shop.example/");
                bundle.putString("world_web","https://world-shop.example/");
                bundle.putString("web_name",App.getContext().getString(R.string.device_shop));
                view.showResult(bundle);
                break;
        }
    }

    public void attachView(BaseView baseView) {
        view = (ResultView) baseView;
        EventBus.getDefault().a(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().b(this);
    }
}
