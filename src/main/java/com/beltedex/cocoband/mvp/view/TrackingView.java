package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for starting, stopping and pausing tracking.
 */
public interface TrackingView extends BaseView {

    void showStart();

    void showStop();

    void showPause();

}
