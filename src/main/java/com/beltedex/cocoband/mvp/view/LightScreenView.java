/*
 * One switch that the presenter can set checked or unchecked.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

public interface LightScreenView extends BaseView {

    void setChecked(boolean checked);

}
