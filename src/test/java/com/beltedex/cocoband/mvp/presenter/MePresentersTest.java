/*
 * Tests the unit settings, leaderboard and medal presenters against a LeanCloudServer filled with
 * JSON records; the unit test also uses a connected StandInBand. signIn puts a user on the server
 * only if absent, copies it into the phone's DataManager only if that name is missing there, and
 * then makes it the signed-in name. walked adds a SportInfo record that points at a user.
 * Presenters report to small views that append to shown, and awaitShown and awaitBand poll until
 * enough entries or the expected band setting appear. Events posted during a test are read through
 * the Backend listener started in setUp.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.MedalBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.beltedex.cocoband.mvp.model.entity.SportInfo;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.AppSettingsView;
import com.beltedex.cocoband.mvp.view.MedalView;
import com.beltedex.cocoband.mvp.view.TodayRankView;
import com.beltedex.testing.Backend;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import band.standin.StandInBand;
import leancloud.standin.LeanCloudServer;

@RunWith(RobolectricTestRunner.class)
public class MePresentersTest {

    /**
     * One day in milliseconds, 86,400,000, used to date records before today.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private LeanCloudServer server;
    private Backend events;
    private final List<Object> shown = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.server();
        events = new Backend().listen();
    }

    @After
    public void tearDown() {
        events.stop();
    }

    /** A user on the server and on the phone, signed in. */
    private void signIn(String id, String name, String fields) {
        // An existing record is left as it is, so a repeat signIn with other fields keeps the
        // first ones.
        if (server.get("_User", id) == null) {
            server.put("_User", id, "{\"username\":\"" + name + "\",\"sessionToken\":\"tok-" + name + "\"" + fields + "}");
        }
        if (DataManager.getInstance().getUserByName(name) == null) {
            // The phone's copy is parsed with Gson from the server JSON, so fields passed in here,
            // such as unit or weight, reach the local user too.
            DataManager.getInstance().saveUser(new Gson().fromJson(server.get("_User", id), User.class));
        }
        SettingsStore.setUsername(name);
    }

    private void walked(String id, String userId, long day, int steps) {
        // The day goes in timestamp and the steps in walkTotalCount; sportInfoWithUser is a
        // pointer object to the _User record.
        server.put("SportInfo", id, "{\"timestamp\":" + day + ",\"walkTotalCount\":" + steps
                + ",\"sportInfoWithUser\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + userId + "\"}}");
    }

    private void awaitShown(final int count) {
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                // Waits for at least count entries, not exactly count, so extra entries added
                // later do not stop the wait.
                return shown.size() >= count;
            }
        });
    }

    private void awaitBand(final String key, final Object value) {
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                // equals is called on the expected value, so a missing setting, which is null,
                // simply keeps the wait going.
                return value.equals(StandInBand.get().setting(key));
            }
        });
    }

    private void connectUteBand() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInBand band = StandInBand.reset("MH08-Band", "C4:7C:8D:6A:10:0B");
        SettingsStore.setDeviceType(0);
        DeviceManager.getInstance().startDeviceScan(0, 10000);
        // Waits for the tag-22 event before connecting, then for tag 5 before saving the address,
        // in the same order as DeviceSettingsTest.connect.
        events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == 22;
            }
        });
        DeviceManager.getInstance().connect(band.getAddress());
        events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == 5;
            }
        });
        SettingsStore.setAddress(band.getAddress());
        // The band takes the settings it is sent after its first sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Each showGuide or dismissLoading call adds one entry to shown, and that count is what
     * awaitShown waits on.
     */
    private AppSettingsView controlView() {
        return new AppSettingsView() {
            @Override
            public void showGuide() {
                shown.add("start");
            }

            @Override
            public void showUnitChanged() {
            }

            @Override
            public void dismissLoading() {
                shown.add("pause");
            }

            @Override
            public void showLoading() {
            }
        };
    }

    @Test
    public void aUnitChangeConvertsTheTargetsAndBodyDataBothWays() {
        // Starts at unit 0 with weight 70, height 175, weight target 65, distance target 5 and
        // total distance 100; the steps below convert these values.
        signIn("u-una", "una", ",\"unit\":0,\"weight\":70.0,\"height\":175.0,\"weightTarget\":65.0,"
                + "\"distanceTarget\":5.0,\"totalDistance\":100.0");
        connectUteBand();
        UnitPresenter presenter = new UnitPresenter();
        presenter.attachView(controlView());

        presenter.applyUnitChange(1);
        awaitShown(1);
        // After unit 1: weight 70 × 2.2046 ≈ 154.3, height 175 / 30.48 ≈ 5.74, weight target 65 ×
        // 2.2046 ≈ 143.3, distance target 5 × 0.6214 ≈ 3.11, total distance 100 × 0.6214 ≈ 62.14.
        UserProfile me = DataManager.getInstance().getUserProfile();
        assertEquals(1, me.getUnit());
        assertEquals(154.3, me.getWeight(), 0.1);
        assertEquals(5.74, me.getHeight(), 0.01);
        assertEquals(143.3, me.getWeightTarget(), 0.001);
        assertEquals(3.11, me.getDistanceTarget(), 0.01);
        assertEquals(62.14, me.getTotalDistance(), 0.01);
        // The server record is updated as well, not only the copy on the phone.
        JsonObject saved = server.get("_User", "u-una");
        assertEquals(1, saved.get("unit").getAsInt());
        assertEquals(154.3, saved.get("weight").getAsDouble(), 0.1);
        awaitBand("unit", "imperial");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Back at unit 0 the values return to 70, 175, 65, 5 and 100 within the tolerances, so the
        // round trip keeps the original numbers.
        presenter.applyUnitChange(0);
        awaitShown(2);
        me = DataManager.getInstance().getUserProfile();
        assertEquals(0, me.getUnit());
        assertEquals(70.0, me.getWeight(), 0.01);
        assertEquals(175.0, me.getHeight(), 0.1);
        assertEquals(65.0, me.getWeightTarget(), 0.001);
        assertEquals(5.0, me.getDistanceTarget(), 0.01);
        assertEquals(100.0, me.getTotalDistance(), 0.01);
        assertEquals(0, server.get("_User", "u-una").get("unit").getAsInt());
        awaitBand("unit", "metric");
        presenter.detachView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLeaderboardIsOrderedBySteps() {
        long today = DateUtils.getCurrentDay();
        signIn("u-lou", "lou", "");
        signIn("u-lia", "lia", "");
        signIn("u-lena", "lena", ",\"nickName\":\"Lena\"");
        // lia has two records today, 12000 and 3000, and lou's 20000 is from yesterday. The
        // expected best-of-today steps are therefore lia 12000, lou 9000 and lena 7000.
        walked("s-lou", "u-lou", today, 9000);
        walked("s-lia", "u-lia", today, 12000);
        walked("s-lia-early", "u-lia", today, 3000);
        walked("s-lena", "u-lena", today, 7000);
        walked("s-lou-before", "u-lou", today - DAY, 20000);
        // The phone's step summary for today, 7500, is what the signed-in user's own row shows,
        // rather than her 7000 on the server.
        SettingsStore.saveStepSummary(7500, 300, 5.1f);
        LeaderBoardPresenter presenter = new LeaderBoardPresenter();
        presenter.attachView(new TodayRankView() {
            @Override
            public void showRanks(ArrayList<TodayRankBean> ranks) {
                // A copy is kept, so later changes to the list that was passed in do not alter
                // what the test reads.
                shown.add(new ArrayList<>(ranks));
            }

            @Override
            public void showEmpty() {
            }
        });

        presenter.loadRank();
        awaitShown(1);
        // Row 0 is Lena's own (today's steps on the phone), then everyone's best record of today.
        List<TodayRankBean> ranks = (List<TodayRankBean>) shown.get(0);
        assertEquals("lena", ranks.get(0).user.getUsername());
        assertEquals(7500, ranks.get(0).step);
        List<String> order = new ArrayList<>();
        // Rows from 1 onward must be in falling step order. Names other than the three are later
        // dropped by retainAll, so other users on the server do not affect the order check.
        for (int i = 1; i < ranks.size(); i++) {
            if (i > 1) assertTrue(ranks.get(i - 1).step >= ranks.get(i).step);
            order.add(ranks.get(i).user.getUsername());
        }
        // Row 0's timeStamp holds lena's 1-based place among the ranked rows; with lena after lia
        // and lou, that place is her index in order plus one.
        assertEquals(order.indexOf("lena") + 1, ranks.get(0).timeStamp);
        // lia's row shows 12000, her best record of today, and not 3000 or their sum of 15000.
        assertEquals(12000, ranks.get(order.indexOf("lia") + 1).step);
        order.retainAll(Arrays.asList("lia", "lou", "lena"));
        assertEquals(Arrays.asList("lia", "lou", "lena"), order);
        presenter.detachView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMedalIsEarnedOnceByTheBestDay() {
        long today = DateUtils.getCurrentDay();
        signIn("u-max", "max", "");
        // Two days before, one day before and today: 6000, 12000 and 10500, so the best day is
        // 12000.
        walked("s-max-1", "u-max", today - 2 * DAY, 6000);
        walked("s-max-2", "u-max", today - DAY, 12000);
        walked("s-max-3", "u-max", today, 10500);

        LeanCloudApiClient.getInstance().fetchDayHighestSteps("u-max");
        // The first SportInfo posted after the fetch is taken as the best day.
        SportInfo best = events.next(SportInfo.class, new Backend.Matcher<SportInfo>() {
            @Override
            public boolean matches(SportInfo event) {
                return true;
            }
        });
        MedalPresenter presenter = new MedalPresenter();
        presenter.attachView(new MedalView() {
            @Override
            public void showMedal(int type, MedalBean medal) {
            }

            @Override
            public void showMedals(ArrayList<MedalBean> medals) {
                shown.add(medals);
            }
        });
        // earnedMedals gives two medals for a best day of 12000 steps; loadMedals and refresh then
        // show the full list.
        ArrayList<String> earned = MedalPresenter.earnedMedals(best);
        presenter.loadMedals(earned);
        presenter.refresh();

        assertEquals(2, earned.size());
        List<MedalBean> medals = (List<MedalBean>) shown.get(0);
        // Every medal name gets a row, whether it is earned or not.
        assertEquals(App.getContext().getResources().getStringArray(R.array.medal_name).length, medals.size());
        // Row 1 is earned and shows its own drawable; row 2 is not earned and shows the generic
        // ic_medal.
        assertTrue(medals.get(1).isGet());
        assertEquals(R.drawable.medal_10000_steps, medals.get(1).getMedalRes());
        assertFalse(medals.get(2).isGet());
        assertEquals(R.drawable.ic_medal, medals.get(2).getMedalRes());
    }
}
