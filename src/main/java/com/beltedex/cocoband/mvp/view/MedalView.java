/*
 * Shows one medal with an int type, or a whole list of MedalBean medals.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.MedalBean;

import java.util.ArrayList;

public interface MedalView extends BaseView {

    void showMedal(int type, MedalBean medal);

    void showMedals(ArrayList<MedalBean> livingMedals);

}
