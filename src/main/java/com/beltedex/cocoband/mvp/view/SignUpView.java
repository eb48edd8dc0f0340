package com.beltedex.cocoband.mvp.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.beltedex.cocoband.mvp.BaseView;

/**
 * The sign-up form: a message, loading with a title, a fragment, and the next step's form.
 */
public interface SignUpView extends BaseView {

    void showToast(String message);

    /**
     * Loading takes a title; dismissLoading hides it.
     */
    void showLoading(String title);

    /**
     * The caller sets the tag, whether the fragment goes on the back stack, and its arguments.
     */
    void showFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle arguments);

    void showSetUserInfo(Bundle args);

    void dismissLoading();

}
