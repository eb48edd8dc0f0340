/*
 * Links the blood pressure guide view to measuring: startMeasure asks the view to show the measure
 * screen, and stopMeasure clears the first-measure setting in SettingsStore.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.os.Bundle;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.BloodPressureGuideView;

public class MeasurePresenter extends BasePresenter {
    BloodPressureGuideView view;
    /**
     * Nothing to release, as this presenter does not register with EventBus.
     */
    @Override
    public void detachView() {
    }

    public void stopMeasure() {
        SettingsStore.setFirstMeasureBlood(false);
    }

    public void startMeasure(){
        Bundle data = new Bundle();
        // The view gets a Bundle with "measure" set to true through showMeasure.
        data.putBoolean("measure", true);
        view.showMeasure(data);
    }

    public void attachView(BaseView view) {
        this.view=(BloodPressureGuideView) view;
    }
}
