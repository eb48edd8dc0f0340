package com.beltedex.cocoband.mvp.view;

import android.os.Bundle;
import com.beltedex.cocoband.mvp.BaseView;

/**
 * Opens the blood pressure measuring with a Bundle of arguments.
 */
public interface BloodPressureGuideView extends BaseView {

    /**
     * The Bundle goes to the measuring screen as given.
     */
    void showMeasure(Bundle arguments);

}
