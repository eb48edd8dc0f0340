/*
 * Drives a one-day heart-rate screen. toggleMeasure starts or stops a heart-rate test on the
 * DeviceManager singleton, the measuring flag tracks whether a test is running, and onEvent
 * updates both that flag and the RateDayView from events on the default EventBus. loadRates reads
 * one day's entries on an IO thread and shows them on the main thread, and the play-sound switch
 * is read from and written to SettingsStore.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.RateOneDayBean;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.RateDayView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RateOneDayPresenter extends BasePresenter {

    private RateDayView view;
    private boolean measuring;

    public void attachView(BaseView view) {
        this.view = (RateDayView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // A running test is stopped only while DeviceManager reports state 2. Unregistering comes
        // before view is cleared, so onEvent, which uses view without a null check, receives no
        // further events.
        if (DeviceManager.getInstance().getState() == 2)
            if (measuring)
                DeviceManager.getInstance().stopHeartRateTest();
        EventBus.getDefault().unregister(this);
        view = null;
    }

    /**
     * The branches are checked in order: a state other than 2 shows loading, a running test is
     * stopped, a firmware update shows the empty state, and otherwise a test starts. Example:
     * state 2, measuring false and no update lead to startHeartRateTest and showRefresh.
     */
    public void toggleMeasure() {
        int state = DeviceManager.getInstance().getState();
        if (state != 2) {
            if (view != null)
                view.showLoading();
        } else if (measuring) {
            if (view != null)
                view.hideLoading();
            measuring = false;
            DeviceManager.getInstance().stopHeartRateTest();
        } else if (DeviceManager.getInstance().isFirmwareUpdating()) {
            if (view != null)
                view.showEmpty();
        } else {
            measuring = true;
            DeviceManager.getInstance().startHeartRateTest();
            if (view != null)
                view.showRefresh();
        }
    }

    /**
     * The null check in the consumer covers a result that arrives after detachView has cleared the
     * view.
     */
    public void loadRates(final long date) {
        Observable.create(new ObservableOnSubscribe<List<RateOneDayBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RateOneDayBean>> e) {
                e.onNext(DataManager.getInstance().getRateDays(date));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RateOneDayBean>>() {
                    @Override
                    public void accept(List<RateOneDayBean> rateDayBeans) {
                        if (view != null)
                            view.showDays(rateDayBeans);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // Tag 62 with payload 1, and tag 0, end a measurement. Tag 62 with any other value marks a
        // test as running and calls showRefresh only on the change from not running. Tags 35 and
        // 84 pass an Integer payload to the view, and other tags are ignored.
        switch (event.getTag()) {
            case 62:
                switch ((int) event.getObject()) {
                    case 1:
                        measuring = false;
                        view.hideLoading();
                        break;
                    default:
                        if (!measuring)
                            view.showRefresh();
                        measuring = true;
                        break;
                }
                break;
            case 35:
                int data = (int) event.getObject();
                view.showDayCount(data);
                break;
            case 0:
                measuring = false;
                view.hideLoading();
                break;
            case 84:
                int rate = (int) event.getObject();
                view.showDay(rate);
                break;
        }
    }

    public void refreshSwitch() {
        boolean enable = SettingsStore.isPlaySound();
        view.showEnabled(enable);
    }

    public void saveSwitch(boolean enable) {
        SettingsStore.setPlaySound(enable);
    }
}
