package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The opening screen: sign in or up, go on to the main screen, or an error.
 */
public interface GuideHelloView extends BaseView {

    void showError(String error);

    void showSignIn();

    void showMain();

}
