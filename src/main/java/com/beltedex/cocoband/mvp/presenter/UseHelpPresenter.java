/*
 * Links clicks in the help list to the help view, so that the answer matching the clicked item is
 * shown. The event's type number is the only data passed along.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.view.HelpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards each ItemClickEvent type to the help view on the main thread, from attachView
 * until detachView() unregisters it.
 */
public class UseHelpPresenter extends BasePresenter {

    private HelpView view;

    public void attachView(BaseView view) {
        this.view = (HelpView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // The view field stays set after unregistering.
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(ItemClickEvent event) {
        int type = event.getType();
        // The type is neither checked nor mapped here; HelpView decides which answer it stands
        // for.
        view.showAnswer(type);
    }

}
