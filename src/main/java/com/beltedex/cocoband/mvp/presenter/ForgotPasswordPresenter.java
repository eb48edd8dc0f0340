/*
 * Sends a password-reset request for an email and reports the outcome on a ForgotPasswordView.
 * submitEmail hands the request to the LeanCloud API client, and the view is updated from
 * HandleEvents delivered on the main thread to sendEmail, which only receives them while the
 * presenter is registered between attachView and detachView.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.app.Activity;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.ForgotPasswordInfo;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.ForgotPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotPasswordPresenter extends BasePresenter {

    ForgotPasswordView view;
    private Activity activity;
    private String email;
    private ForgotPasswordInfo forgotInfo;

    public void submitEmail(String email, Activity activity) {

        this.activity = activity;
        this.email = email;

        // Each submission builds a new ForgotPasswordInfo; the email, activity and request object
        // are kept from the latest call.
        forgotInfo = new ForgotPasswordInfo();
        forgotInfo.setEmail(email);

        LeanCloudApiClient.getInstance().requestPasswordReset(forgotInfo);

    }

    /**
     * Tag 117 dismisses loading and tells of the sent mail; tag 118 of the failed one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendEmail(HandleEvent event) {

        switch (event.getTag())
        {
            case 117:
                view.dismissLoading();
                view.showMailSent();
                break;
            case 118:
                view.dismissLoading();
                view.showMailFailed();

                break;
        }
    }


    public void attachView(BaseView view) {
        this.view = (ForgotPasswordView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // The view reference is kept after unregistering, unlike the dashboard presenters.
        EventBus.getDefault().unregister(this);
    }
}
