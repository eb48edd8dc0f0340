/*
 * Checks that a new account's username and email are both unused before signup moves on. readInput
 * captures the three field values, submit starts a username lookup on LeanCloudApiClient, and
 * query receives the results as HandleEvents, chaining an email lookup and finally handing the
 * entered values to the view in a Bundle. The view's loading state spans the whole chain and is
 * dismissed at the last step or on an error tag. readInput must come before submit, since submit
 * sends whatever username holds.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.os.Bundle;
import android.widget.EditText;

import com.beltedex.App;
import com.beltedex.cocoband.guide.fragment.WebViewFragment;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.SignUpInfo;
import com.beltedex.cocoband.mvp.model.bean.DataList;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.SignUpView;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpPresenter extends BasePresenter {
    SignUpInfo signUpInfo;
    private String username, password, email;
    private EditText usernameInput;
    SignUpView view;

    /**
     * Registers on the EventBus so query receives the lookup results; the view must implement
     * SignUpView or the cast throws.
     */
    public void attachView(BaseView view) {
        this.view = (SignUpView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    public void submit() {
        // Without a connection, no request is sent and the loading state is never shown; only a
        // toast appears.
        if (ConnectivityUtils.isNetworkConnected()) {
            view.showLoading(null);
            LeanCloudApiClient.getInstance().fetchUserDetail(username);
        } else {
            view.showToast(App.getContext().getString(R.string.unkonw_error_tips));
        }
    }

    /**
     * 用户输出的数据
     */
    public void readInput(EditText usernameInput, EditText passwordInput, EditText emailInput) {
        // Only the text at call time is copied; later edits to the fields are not seen until
        // readInput runs again.
        this.usernameInput = usernameInput;
        signUpInfo = new SignUpInfo();
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        email = emailInput.getText().toString();
    }

    public void openPrivacyPolicy() {
        // The bundle holds two policy addresses under separate keys plus a localized title for the
        // WebViewFragment shown through the view.
        Bundle extras = new Bundle();
        extras.putString("china_web", "http://www.band-maker.example/article.php?id=75");
        extras.putString("world_web", "http://www.band-maker-global.example/privacy-policy/");
        extras.putString("web_name", App.getContext().getString(R.string.band_agreement_privacy));
        view.showFragment(new WebViewFragment(), "WebViewFragment", true, extras);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void query(HandleEvent handleEvent) {
        switch (handleEvent.getTag()) {
            // In each branch dismissLoading is called before any toast or navigation, as the view
            // expects for a finished request.
            case 115:
                view.dismissLoading();
                break;
            case 98:
            case 99:
                view.dismissLoading();
                view.showToast(App.getContext().getString(R.string.unkonw_error));
                break;
            case 60:
                // Tag 60 answers the username lookup. An empty result means the name is free, so
                // the email lookup starts and loading stays up; any match ends with the signup
                // error toast.
                DataList result = (DataList) handleEvent.getObject();
                DebugLog.logFromObject(this, "" + result.getResults().size());
                if (result.getResults().size() == 0) {
                    LeanCloudApiClient.getInstance().fetchUserByEmail(email);
                } else {
                    view.dismissLoading();
                    view.showToast(App.getContext().getString(R.string.signup_error));
                }
                break;
            case 61:
                // Tag 61 answers the email lookup. Only an empty result lets signup continue,
                // passing username, password and email on to showSetUserInfo.
                DataList resultUser = (DataList) handleEvent.getObject();
                DebugLog.logFromObject(this, "" + resultUser.getResults().size());
                if (resultUser.getResults().size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", username);
                    bundle.putString("password", password);
                    bundle.putString("email", email);
                    view.dismissLoading();
                    view.showSetUserInfo(bundle);
                } else {
                    view.dismissLoading();
                    view.showToast(App.getContext().getString(R.string.signup_error));
                }
                break;
        }

    }
}
