package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for loading and for a completed refresh.
 */
public interface RefreshView extends BaseView {

    void showLoading();

    void hideLoading();

    void showRefreshed();

}
