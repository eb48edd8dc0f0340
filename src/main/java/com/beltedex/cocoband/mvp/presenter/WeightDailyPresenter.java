package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.WeightDailyView;
import com.beltedex.watchassistant.DBWeight;

/**
 * The weight diary: hands the view the signed-in user's weights, oldest first (the last one is
 * the newest), and deletes one on request.
 */
public class WeightDailyPresenter extends BasePresenter {

    /**
     * Null before attachView and after detachView. Both methods below check it.
     */
    private WeightDailyView view;

    public void attachView(BaseView baseView) {
        view = (WeightDailyView) baseView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadRecords() {
        if (view != null) {
            // Nothing is loaded when no view is attached.
            view.showWeights(DataManager.getInstance().getWeights());
        }
    }

    /**
     * After the delete the view asks for the records again through reloadWeights.
     */
    public void deleteRecord(DBWeight weight) {
        // The delete runs even with no view attached; only the reload request is skipped.
        DataManager.getInstance().deleteWeight(weight);
        if (view != null) {
            view.reloadWeights();
        }
    }
}
