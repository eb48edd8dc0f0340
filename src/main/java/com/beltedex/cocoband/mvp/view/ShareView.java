package com.beltedex.cocoband.mvp.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for sharing: a message, a title, loading, and showing a fragment.
 */
public interface ShareView extends BaseView {

    void showToast(String message);

    void showShareTitle(String title);

    /**
     * The caller sets the tag, whether the fragment goes on the back stack, and its arguments.
     */
    void showFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle arguments);

    void showShareArgs(Bundle args);

    void showLoading();

}
