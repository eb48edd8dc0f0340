package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Sign-in: the stored account, an error, the dismissed loading, and the signed-in user.
 */
public interface LoginView extends BaseView {

    void showAccount(String account);

    void showError(String message);

    void dismissLoading();

    void showSignedIn();

}
