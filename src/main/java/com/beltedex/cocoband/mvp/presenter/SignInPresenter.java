/*
 * Drives the sign-in screen. The calls depend on order: readInput copies the two text fields into
 * fields, prepareLogin creates the LoginInfo, and login fills it and sends it, so calling login
 * before prepareLogin finds no LoginInfo. Results come back as tagged HandleEvent messages.
 * Success stores the user and the credentials, and failure picks an error text.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.widget.EditText;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.SignInBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.LoginView;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignInPresenter extends BasePresenter {
    LoginView view;
    private String username;
    private String password;
    private LoginInfo loginInfo;

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    public void attachView(BaseView view) {
        this.view = (LoginView) view;
        EventBus.getDefault().register(this);
    }

    public void prepareLogin() {
        loginInfo = new LoginInfo();
        SignInBean bean = new SignInBean();
        bean.setUsername(username);
        bean.setPassword(password);

    }

    public void login() {
        // Uses the values from the last readInput, so text typed after that call is not sent.
        loginInfo.setUsername(username);
        loginInfo.setPassword(password);
        LeanCloudApiClient.getInstance().login(loginInfo);
    }

    @Subscribe
    public void onSubscribe(HandleEvent message) {
        switch (message.getTag()) {
            case 24:
                User user = (User) message.getObject();
                DataManager.getInstance().updateUser(user);
                // Saved only after a successful login; these are the values
                // GuideHelloPresenter.checkLoginState reads on later launches.
                SettingsStore.setUsername(username);
                SettingsStore.setPassword(password);
                view.showSignedIn();
                break;
            case 25:
                // A failure whose message contains "400" is shown as a username or password error;
                // every other failure gets the generic error text.
                if (((Throwable) message.getObject()).getMessage().contains("400")) {
                    String tips = App.getContext().getString(R.string.username_or_password_error);
                    view.showError(tips);
                } else {
                    String tips = App.getContext().getString(R.string.unkonw_error_tips);
                    view.showError(tips);
                }
                break;
            case 115:
                view.dismissLoading();
                break;
        }
    }

    public void readInput(EditText usernameInput, EditText passwordInput) {
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
    }

    public void checkSignedIn() {
        // Pre-fills the account name only when one was saved; otherwise the view is left as is.
        if (SettingsStore.getUsername() != null) {
            view.showAccount(SettingsStore.getUsername());
        }
    }
}
