/*
 * Backs the goal-settings screen for walk, sleep and weight targets. The show methods read the
 * cached profile and push its values to the view. saveTarget sends new targets to the server and
 * also updates the local user, and onWeightChanged clamps weight input to a unit-dependent
 * minimum. The target kind is chosen by comparing a string with localized resource texts, and
 * closeBar turns a CloseBarEvent status into a save message.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.holder.event.CloseBarEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.TargetInfo;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.MetricView;
import com.beltedex.util.GoalUtils;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetPresenter extends BasePresenter {
    MetricView view;

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param pick the walk target
     * @param index the sleep target, unit:minute
     * @param point the weight target
     */
    public void saveTarget(int pick, int index, double point) {
        TargetInfo info = new TargetInfo();
        info.setSleepTarget(index);
        info.setWalkTarget(pick);
        info.setWeightTarget(point);

        // The server update and the local update both run on every call; the local copy is written
        // without waiting for the server reply.
        String userId = DataManager.getInstance().getUserProfile().getObjectId();
        String sessionToken = DataManager.getInstance().getUserProfile().getSessionToken();
        LeanCloudApiClient.getInstance().updateTargetInfo(info, userId, sessionToken);

        // The new User carries only the three targets.
        User user = new User();
        user.setWalkTarget(pick);
        user.setSleepTarget(index);
        user.setWeightTarget(point);

        DataManager.getInstance().updateUser(user);
    }

    public void showSleepTarget() {
        int target = DataManager.getInstance().getUserProfile().getSleepTarget();
        // Converts minutes to hours rounded to one decimal: 450 gives 7.5, and 500 gives 83.33,
        // rounded to 83, then 8.3. Math.round returns an int here, and the float cast keeps the
        // final division fractional.
        float hour = (float) Math.round(target / (float) 60 * 10) / 10;
        view.showSleepTarget(target, hour);
    }

    public void showWeightTarget(){
        double target = DataManager.getInstance().getUserProfile().getWeightTarget();
        int unit = DataManager.getInstance().getUserProfile().getUnit();
        view.showWeightTarget(unit,target);
    }

    public void showWalkTarget() {
        int target = DataManager.getInstance().getUserProfile().getWalkTarget();
        view.showWalkTarget(target);
    }

    public void onTargetSelected(String target) {
        // Matching is against localized strings, so the argument must be the exact resource text;
        // any other string does nothing.
        if (target.equals(App.getContext().getString(R.string.walk))) {
            int goal = GoalUtils.getGoal();
            double goalKM = GoalUtils.getGoalKm();
            view.saveWalkTarget(goal,goalKM);
       } else if (target.equals(App.getContext().getString(R.string.sleep))) {
            double goal = GoalUtils.getGoalKm();
            int goalh = GoalUtils.getGoalHour();
            view.saveSleepTarget(goalh,goal);
       } else if (target.equals(App.getContext().getString(R.string.weight))) {
            int goal = GoalUtils.getGoal();
            int goalh = GoalUtils.getGoalHour();
            view.saveWeightTarget(goalh,goal);
        }
    }

    public void onWeightChanged(String weight, int tensDigitIndex, int decimalDigitIndex) {
        double value;
        // The floor is 2.00 for metric and 4.00 otherwise. Empty input and any smaller value are
        // replaced by the floor and written back to the input, so "1.5" in metric becomes 2.00.
        // Non-numeric text makes parseDouble throw NumberFormatException.
        if (!weight.equals("")){
            if (NetworkUtils.isMetric() && Double.parseDouble(weight) < 2.00) {
                value = 2.00;
                view.setWeightInput("2.00");
            } else if (!NetworkUtils.isMetric() && Double.parseDouble(weight) < 4.00) {
                value = 4.00;
                view.setWeightInput("4.00");
            } else {
                value = Double.parseDouble(weight);
            }

        } else {
            if (NetworkUtils.isMetric()) {
                value = 2.00;
                view.setWeightInput("2.00");
            } else {
                value = 4.00;
                view.setWeightInput("4.00");
            }
        }

        // The decimal index is passed before the tens index, the reverse of this method's
        // parameter order.
        view.saveTargets(decimalDigitIndex,tensDigitIndex,value);
    }

    /**
     * @param value_target
     * App.getContext().getString(R.string.walk)
     * App.getContext().getString(R.string.sleep)
     * App.getContext().getString(R.string.weight)
     */
    public void showTargetFor(String value_target) {
        if (value_target.equals(App.getContext().getString(R.string.sleep))) {
            showSleepTarget();
        } else if (value_target.equals(App.getContext().getString(R.string.weight))) {
            showWeightTarget();
        } else if (value_target.equals(App.getContext().getString(R.string.walk))) {
            showWalkTarget();
        }
        // Weight uses no seek bar. Every other string, including one that matched no branch above,
        // sets one up.
        if(!value_target.equals(App.getContext().getString(R.string.weight))) {
            view.setupSeekBar(value_target);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeBar(CloseBarEvent event){
        
        // Only the exact status "update" counts as saved; any other status shows the network
        // error.
        if(event.getStatus().equals("update")) {
            view.showSaveResult(R.string.save_success);
        } else {
            view.showSaveResult(R.string.network_error);
        }
    }

    public void attachView(BaseView view) {
        this.view = (MetricView) view;
        // Registration is needed for closeBar to receive events; detachView removes it.
        EventBus.getDefault().register(this);
    }
}
