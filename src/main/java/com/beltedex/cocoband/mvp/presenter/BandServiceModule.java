package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;

/**
 * The main screen's log-in presenter: it holds the LoginInfo the component provides.
 */
public class BandServiceModule extends BasePresenter {

    LoginInfo loginInfo;

    @Override
    public void start() {
    }
}
