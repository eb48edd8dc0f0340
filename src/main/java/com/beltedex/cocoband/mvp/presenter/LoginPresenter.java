/*
 * login() copies the saved username and password into loginInfo, subscribes this presenter to the
 * default EventBus and starts the server log-in. The reply arrives later as a HandleEvent on
 * onLogin. Tag 24 stores the returned user and opens the IM client, and both 24 and 25 end the
 * subscription. loginInfo has no initializer here, so it must be set before login() is called or
 * its first line throws a NullPointerException.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.services.NetWorkReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen's log-in presenter: when the main screen opens it logs the stored user in
 * again, so the session and the profile are the server's current ones.
 */
public class LoginPresenter extends BasePresenter {

    LoginInfo loginInfo;

    public void login() {
        loginInfo.setUsername(SettingsStore.getUsername());
        loginInfo.setPassword(SettingsStore.getPassword());
        // Subscribing before the request goes out means a reply posted at once is not missed.
        EventBus.getDefault().register(this);
        LeanCloudApiClient.getInstance().login(loginInfo);
    }

    @Subscribe
    public void onLogin(HandleEvent event) {
        // Any other tag is ignored and the presenter stays subscribed.
        if (event.getTag() == 24) {
            DataManager.getInstance().updateUser((User) event.getObject());
            NetWorkReceiver.openImClient();
            detachView();
        } else if (event.getTag() == 25) {
            detachView();
        }
    }

    @Override
    public void detachView() {
        // The isRegistered check lets this run before login() or a second time without
        // unregistering an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
