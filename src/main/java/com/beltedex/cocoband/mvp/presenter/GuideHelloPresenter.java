/*
 * Decides at startup whether to show sign-in or the main screen, and keeps the local profile in
 * step with the server. checkLoginState reads the saved credentials into fields, and onEvent later
 * reuses them to log in again, so checkLoginState must run before those events arrive. Events are
 * told apart by their integer tag. Each handled tag logs in, stores the returned user, uploads
 * local unit settings or reports a network error, and most paths end with showMain.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.ConvertUnitBean;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.UpdatedAtBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.DataList;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.GuideHelloView;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideHelloPresenter extends BasePresenter {
    GuideHelloView view;

    /**
     * Filled only by checkLoginState; a login built before that puts null credentials into
     * LoginInfo.
     */
    private String username;
    private String password;

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    public void checkLoginState() {
        username = SettingsStore.getUsername();
        password = SettingsStore.getPassword();
        // Any missing piece (username, password or cached profile) sends the user to sign-in.
        if (username == null || password == null || DataManager.getInstance().getUserProfile() == null) {
            view.showSignIn();
        } else {
            view.showMain();
        }
    }

    public void attachView(BaseView view) {
        this.view = (GuideHelloView) view;
        EventBus.getDefault().register(this);
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(HandleEvent message) {
        switch (message.getTag()) {
            case 52:
                // Only the first result's updatedAt is read.
                UpdatedAtBean updatedAt = (UpdatedAtBean) ((DataList) message.getObject()).getResults().get(0);
                long latest = DateUtils.toMillis(updatedAt.getUpdatedAt());
                long current = DateUtils.toMillis(DataManager.getInstance().getUserProfile().getUpdatedAt());
                DebugLog.logFromObject(this, latest + "---" + current + "---" + (latest - current));
                // Log in again when the server copy is newer, otherwise upload the local units
                if(latest > current){
                    DebugLog.logFromObject(this, "Login");
                    LoginInfo info = new LoginInfo();
                    info.setUsername(username);
                    info.setPassword(password);
                    LeanCloudApiClient.getInstance().login(info);
                } else {
                    DebugLog.logFromObject(this, "Update");
                    String userId = DataManager.getInstance().getUserProfile().getObjectId();
                    String sessionToken = DataManager.getInstance().getUserProfile().getSessionToken();
                    ConvertUnitBean bean = buildConvertUnit();
                    LeanCloudApiClient.getInstance().updateConvertUnit(bean, userId, sessionToken);
                    // The main screen is shown at once, without waiting for the upload to finish.
                    view.showMain();
                }
                DebugLog.logTagged("GuideHelloPresenter",""+DataManager.getInstance().getUserProfile().getFirstLogin());
                break;
            case 24:
                User user = (User) message.getObject();
                DataManager.getInstance().saveUser(user);
                view.showMain();
                break;
            case 56:
                // This tag only repeats the login with the saved credentials.
                LoginInfo info = new LoginInfo();
                info.setUsername(username);
                info.setPassword(password);
                LeanCloudApiClient.getInstance().login(info);
                break;
            case 25:
                // On a network error the user still lands on the main screen rather than sign-in.
                view.showMain();
                String error = App.getContext().getString(R.string.network_error);
                view.showError(error);
                break;
        }
    }

    /**
     * Copies the six unit and target fields from the cached profile into the upload payload.
     */
    private ConvertUnitBean buildConvertUnit() {
        UserProfile profile = DataManager.getInstance().getUserProfile();

        ConvertUnitBean bean = new ConvertUnitBean();
        bean.setWeightTarget(profile.getWeightTarget());
        bean.setDistanceTarget(profile.getDistanceTarget());
        bean.setTotalDistance(profile.getTotalDistance());
        bean.setUnit(profile.getUnit());
        bean.setHeight(profile.getHeight());
        bean.setWeight(profile.getWeight());
        return bean;
    }
}
