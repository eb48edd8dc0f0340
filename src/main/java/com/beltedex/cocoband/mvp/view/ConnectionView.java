package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Shows the connection state as an int code, or offers a reconnect.
 */
public interface ConnectionView extends BaseView {

    void showConnectState(int state);

    void showReconnect();

}
