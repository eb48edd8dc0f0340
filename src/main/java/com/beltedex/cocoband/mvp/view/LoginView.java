package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for the login account, an error message and loading state.
 */
public interface LoginView extends BaseView {

    void showAccount(String account);

    void showError(String message);

    void showLoading();

    void hideLoading();

}
