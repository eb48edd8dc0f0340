package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for sync progress, a count, loading and failure.
 */
public interface SyncView extends BaseView {

    void showProgress(int progress);

    void showCount(int count);

    void showLoading();

    void hideLoading();

    void showFailure();

}
