package com.beltedex.cocoband.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.TargetPresenter;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import leancloud.standin.LeanCloudServer;

@RunWith(RobolectricTestRunner.class)
public class GoalFragmentTest {

    private final float[] shown = new float[2];
    private int message;

    /** The goal screen past its save dialog and views: it saves at once and notes what it shows. */
    private GoalFragment screen(TargetPresenter presenter) {
        GoalFragment fragment = new GoalFragment() {
            @Override
            public void setValueAt(int walk, int sleep, double weight) {
                targetPresenter.saveTarget(walk, sleep, weight);
            }

            @Override
            public void setFloatValue(int minutes, float hours) {
                shown[0] = minutes;
                shown[1] = hours;
            }

            @Override
            public void showType(int type) {
                message = type;
            }

            @Override
            public void showName(String name) {
            }
        };
        fragment.targetPresenter = presenter;
        fragment.tvGoal = new TextView(App.getContext());
        return fragment;
    }

    @Test
    public void aSleepGoalIsSavedInTheSleepSlotAndReadBack() {
        LeanCloudServer server = Backend.server();
        server.put("_User", "u-gale", "{\"username\":\"gale\",\"sessionToken\":\"tok-gale\","
                + "\"walkTarget\":8000,\"sleepTarget\":480,\"weightTarget\":60.0}");
        DataManager.getInstance().saveUser(new Gson().fromJson(server.get("_User", "u-gale"), User.class));
        SettingsStore.setUsername("gale");
        TargetPresenter presenter = new TargetPresenter();
        GoalFragment fragment = screen(presenter);
        presenter.attachView(fragment);

        fragment.tvGoal.setText("7.5" + App.getContext().getString(R.string.hour));
        presenter.onTargetSelected(App.getContext().getString(R.string.sleep));
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return message == R.string.save_success;
            }
        });

        JsonObject saved = server.get("_User", "u-gale");
        assertEquals(450, saved.get("sleepTarget").getAsInt());
        assertEquals(8000, saved.get("walkTarget").getAsInt());
        assertEquals(450, DataManager.getInstance().getUserProfile().getSleepTarget());
        assertEquals(8000, DataManager.getInstance().getUserProfile().getWalkTarget());
        presenter.showTargetFor(App.getContext().getString(R.string.sleep));
        assertEquals(450f, shown[0], 0f);
        assertEquals(7.5f, shown[1], 0f);
        presenter.start();
    }
}
