package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for the start, stop, pause and resume states of an activity.
 */
public interface ActivityControlView extends BaseView {

    void showStart();

    void showStop();

    void showPause();

    void showResume();

}
