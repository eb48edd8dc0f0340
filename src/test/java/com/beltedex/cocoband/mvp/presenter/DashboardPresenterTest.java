/*
 * Drives DashboardPresenter with a view that records what the step, distance and calorie tiles are
 * given. signInAs saves a user with the given unit and walk target, makes that user the signed-in
 * name and attaches the view, so it must run before any event is posted. Each test detaches the
 * presenter afterwards. A step event posted on the default EventBus must then reach the view
 * converted to the user's unit.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.HomeView;
import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.DBWeight;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardPresenterTest {

    private final DashboardPresenter presenter = new DashboardPresenter();
    private final Home view = new Home();

    /**
     * The user is saved and named in SettingsStore before attachView, so the user already exists
     * when the presenter attaches.
     */
    private void signInAs(int unit) {
        User user = new User();
        user.setUsername("dora");
        user.setUnit(unit);
        user.setWalkTarget(8000);
        DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername("dora");
        presenter.attachView(view);
    }

    @After
    public void detach() {
        // Runs after every test, so a presenter attached by signInAs does not stay attached once
        // the test ends.
        presenter.detachView();
    }

    @Test
    public void aLiveStepCountFromTheBandIsShownInTheUsersUnit() {
        signInAs(1);
        // Tag 26 carries a Step of 5200 steps, 4 for distance and 210 calories. The asserts follow
        // the post with no wait, so the view must receive these values during the post itself.
        EventBus.getDefault().post(new HandleEvent(26, new Step(5200, 4f, 210f)));

        assertEquals(5200, view.steps);
        // With unit 1 the Step's 4 comes out as 2.4855, about 4 × 0.6214, checked within 0.001.
        assertEquals(2.4855f, view.distance, 0.001f);
        assertEquals(210, view.calories);
    }

    /** Keeps what the tiles are given: steps, distance, calories. */
    private static class Home implements HomeView {
        /**
         * Each field starts at -1, so a tile that was never given a value can be told apart from
         * one that was given 0.
         */
        long steps = -1;
        float distance = -1;
        int calories = -1;

        @Override public void showSteps(long steps) { this.steps = steps; }
        @Override public void showDistance(float distance) { this.distance = distance; }
        @Override public void showCalories(int calories) { this.calories = calories; }
        @Override public void showLastRate(LastRate rate) { }
        @Override public void showLayout(int low, int high) { }
        @Override public void showSyncTime(long duration) { }
        @Override public void showLastSleep(LastSleepData sleep) { }
        @Override public void showUnitSystem(int calories) { }
        @Override public void showDeviceName(String message) { }
        @Override public void showBloodPressure(BloodPressure post, long time) { }
        @Override public void showWeights(List<DBWeight> watchList) { }
        @Override public void setSyncEnabled(boolean enabled) { }
        @Override public void showSyncResult(boolean enabled, long time) { }
        @Override public void showMeasureBlood() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showMeasureGuide() { }
    }
}
