/*
 * One callback that turns the screen's active flag on or off.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

public interface LostWarningView extends BaseView {

    void setActive(boolean active);

}
