package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The find-the-band screen: the band is not connected, the search runs, the search has ended.
 */
public interface FindDeviceView extends BaseView {

    /**
     * The search needs a connected band.
     */
    void showDisconnected();

    void showSearching();

    void showSearchEnded();

}
