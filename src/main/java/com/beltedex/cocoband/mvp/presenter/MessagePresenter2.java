package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards each ItemClickEvent type to the pairing view on the main thread, from attachView
 * until start() unregisters it.
 */
public class MessagePresenter2 extends BasePresenter {

    private com.beltedex.cocoband.mvp.view.PairingView view;

    public void attachView(BaseView view) {
        this.view = (com.beltedex.cocoband.mvp.view.PairingView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(ItemClickEvent event) {
        int type = event.getType();
        view.showPairState(type);
    }

}
