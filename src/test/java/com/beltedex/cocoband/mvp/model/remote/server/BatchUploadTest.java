/*
 * Exercises upload and download against the test server from Backend. Each test signs up and logs
 * in a fresh user, then writes records through the weight package's DataManager. It then starts
 * BatchUpdateService or DownloadDataService and waits on the events they post. Uploads are
 * followed through ValueHolder objects picked out by id, and sign-in through HandleEvent tags. The
 * server's stored user is queried to check totals.
 */
package com.beltedex.cocoband.mvp.model.remote.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltedex.App;
import com.beltedex.cocoband.holder.ValueHolder;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.SignUpInfo;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.services.DownloadDataService;
import com.beltedex.testing.AppDriver;
import com.beltedex.testing.Backend;
import com.beltedex.util.AppPrefs;
import com.beltedex.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class BatchUploadTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final DataManager db = DataManager.getInstance();
    private Backend events;
    // The server outlives a test, so each test signs up a user of its own.
    private static int users;

    @Before
    public void signIn() {
        // Starts or returns the shared server before listening begins.
        Backend.server();
        events = new Backend().listen();
        // Pre-increment makes the names frank1, frank2 and so on across tests.
        String name = "frank" + ++users;
        SignUpInfo info = new SignUpInfo();
        info.setUsername(name);
        info.setPassword("secret1");
        LeanCloudApiClient.getInstance().signUp(info);
        // Tag 113 follows the sign-up. Login then waits for tag 24, whose object is the user,
        // which is saved locally and made current.
        tag(113);
        LoginInfo login = new LoginInfo();
        login.setUsername(name);
        login.setPassword("secret1");
        LeanCloudApiClient.getInstance().login(login);
        User user = (User) tag(24).getObject();
        com.beltedex.cocoband.mvp.model.DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername(name);
    }

    private HandleEvent tag(final int tag) {
        return events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == tag;
            }
        });
    }

    @After
    public void tearDown() {
        events.stop();
    }

    /**
     * Blocks until a ValueHolder with the given id is posted.
     */
    private void uploaded(final int id) {
        events.next(ValueHolder.class, new Backend.Matcher<ValueHolder>() {
            @Override
            public boolean matches(ValueHolder holder) {
                return holder.getId() == id;
            }
        });
    }

    @Test
    public void recordsUploadedInABatchAreFetchedBack() {
        // Three days ago, so every record lies in the past.
        long day = DateUtils.getCurrentDay() - 3 * DAY;
        db.saveSportItem(day, 600, 4200, 3000, 150f);
        db.saveSportItem(day + DAY, 600, 5100, 3600, 180f);
        db.saveHeartRate(day, 600, 66);
        db.saveBloodPressure(day, day + 1000, 70, 118, 77);
        db.saveWeight(day, 70.5f, 0);

        // A single start of the service handles every pending kind, and ids 4, 6 and 8 are awaited
        // before the pending lists are checked empty.
        Robolectric.buildService(BatchUpdateService.class).create().startCommand(0, 1);
        uploaded(4);
        uploaded(6);
        uploaded(8);
        assertTrue(db.getUnsyncedHistoryData().isEmpty());
        assertTrue(db.getUnsyncedHeartRates().isEmpty());
        assertTrue(db.getUnsyncedBloodPressures().isEmpty());
        // The server's step total counts the batch's 9300 steps once.
        final String me = db.getUserProfile().getObjectId();
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return Backend.server().get("_User", me).has("totalWalkCount");
            }
        });
        // Lets outstanding work finish so that a second count of the batch would show before the
        // total is asserted: 4200 + 5100 = 9300.
        AppDriver.settle();
        assertEquals(9300, Backend.server().get("_User", me).get("totalWalkCount").getAsInt());

        // A new phone: nothing stored, so every kind is due and comes back from the server.
        App.getDaoSession().getHistoryDataDao().deleteAll();
        App.getDaoSession().getHeartRateDao().deleteAll();
        App.getDaoSession().getBloodPressureDao().deleteAll();
        // Weights are not deleted, and the wait needs both step days plus the heart rate and blood
        // pressure for day.
        Robolectric.buildService(DownloadDataService.class).create().startCommand(0, 1);
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return db.getAllHistoryData().size() == 2 && db.getHeartRate(day) != null && db.getBloodPressure(day) != null;
            }
        });
        assertEquals(4200, db.getHistoryData(day).getWalkCount());
        // The 3000 m comes back as 3.0 km, and downloaded records are not pending upload.
        assertEquals(3.0f, db.getHistoryData(day).getDistance(), 0.001f);
        assertEquals(66, db.getHeartRates(db.getHeartRate(day)).get(0).getRate());
        assertEquals(118, db.getBloodPressureReadings(db.getBloodPressure(day)).get(0).getHighPressure());
        assertTrue(db.getUnsyncedHistoryData().isEmpty());
    }

    @Test
    public void aBatchThatFailedIsUploadedOnTheNextStart() throws Exception {
        db.saveSportItem(DateUtils.getCurrentDay() - DAY, 600, 4200, 3000, 150f);
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String url = LeanCloudApiClient.serverUrl();
        // The server is unreachable for the first start (nothing listens on that port).
        AppPrefs.putString(LeanCloudApiClient.SERVER_URL_KEY, url.replaceFirst(":\\d+$", ":" + closedPort));
        ServiceController<BatchUpdateService> service = Robolectric.buildService(BatchUpdateService.class).create().startCommand(0, 1);
        // Id 9 is awaited after the failed start, before the URL is restored.
        uploaded(9);
        AppPrefs.putString(LeanCloudApiClient.SERVER_URL_KEY, url);
        // A second start id on the same service uploads the day still pending, awaited as id 4.
        service.startCommand(0, 2);
        uploaded(4);
        assertTrue(db.getUnsyncedHistoryData().isEmpty());
    }
}
