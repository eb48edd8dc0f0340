/*
 * attachView keeps the view. loadData reads the profile from the weight DataManager and passes the
 * profile's unit to the view, and saveWeight stores an entry and then confirms it. Each call to
 * the view is guarded by a null check, so after detachView the data work still runs but nothing is
 * shown.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.WeightRecordView;
import com.beltedex.watchassistant.UserProfile;

/**
 * Recording a weight: tells the view the user's unit (0 kg, else lb) and saves an entered weight
 * with its date.
 */
public class WeightRecordPresenter extends BasePresenter {

    private WeightRecordView view;

    public void attachView(BaseView baseView) {
        // The cast throws ClassCastException for a view that is not a WeightRecordView.
        view = (WeightRecordView) baseView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadData() {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        if (view != null) {
            // With no stored profile the view is given unit 0.
            view.showUnit(profile == null ? 0 : profile.getUnit());
        }
    }

    public void saveWeight(long date, float weight, int unit) {
        DataManager.getInstance().saveWeight(date, weight, unit);
        if (view != null) {
            view.showSaved();
        }
    }
}
