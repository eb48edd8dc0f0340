package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Shows the pairing state as an int code.
 */
public interface PairingView extends BaseView {

    void showPairState(int state);

}
