/*
 * Reads and writes one stored boolean for a LostWarningView. It never registers on the EventBus
 * and only posts to it. loadSetting needs attachView to have run first.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.LostWarningView;

import org.greenrobot.eventbus.EventBus;

public class SettingPresenter extends BasePresenter {

    private LostWarningView view;

    public void attachView(BaseView view) {
        this.view = (LostWarningView) view;
    }

    @Override
    public void detachView() {
    }

    public void loadSetting(){
        boolean active = SettingsStore.isLostWarning();
        view.setActive(active);
    }

    public void saveSetting(boolean active){
        SettingsStore.setLostWarning(active);
        // The value is stored before the HandleEvent with tag 64 is posted, so subscribers that
        // read SettingsStore see the new value.
        EventBus.getDefault().post(new HandleEvent(64, Boolean.valueOf(active)));
    }
}
