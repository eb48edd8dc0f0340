package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The password reset: loading, and whether the mail went out.
 */
public interface ForgotPasswordView extends BaseView {

    void dismissLoading();

    void showMailFailed();

    void showMailSent();

}
