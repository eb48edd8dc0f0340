package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.ConnectionView;
import com.beltedex.cocoband.mvp.view.WatchListView;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.DBWeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeightPresentersTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void aRecordedWeightIsShownNewestLastWithItsChangeAgainstThePreviousOne() {
        User user = new User();
        user.setUsername("fay");
        user.setUnit(1);
        DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername("fay");
        WeightRecordPresenter record = new WeightRecordPresenter();
        Entry entry = new Entry();
        record.attachView(entry);
        record.loadData();
        long day = DateUtils.getDateMillis(2026, 5, 1);
        record.saveWeight(day + DAY, 131.2f, entry.unit);
        record.saveWeight(day, 133f, entry.unit);
        assertEquals(1, entry.unit);
        assertEquals(2, entry.saved);

        WeightDailyPresenter diary = new WeightDailyPresenter();
        Diary list = new Diary(diary);
        diary.attachView(list);
        diary.loadRecords();
        DBWeight newest = list.weights.get(list.weights.size() - 1);
        assertEquals(day + DAY, newest.getTime());
        assertEquals(-1.8f, newest.getWeight() - list.weights.get(list.weights.size() - 2).getWeight(), 0.001f);

        diary.deleteRecord(newest);
        assertEquals(1, list.weights.size());
        assertEquals(133f, list.weights.get(0).getWeight(), 0f);
    }

    private static class Entry implements ConnectionView {
        int unit = -1;
        int saved;

        @Override public void showConnectState(int state) { unit = state; }
        @Override public void showReconnect() { saved++; }
    }

    /** Reloads on showEmpty, as the diary screen does. */
    private static class Diary implements WatchListView {
        private final WeightDailyPresenter presenter;
        List<DBWeight> weights;

        Diary(WeightDailyPresenter presenter) {
            this.presenter = presenter;
        }

        @Override public void showWatches(List<DBWeight> ringList) { weights = ringList; }
        @Override public void showEmpty() { presenter.loadRecords(); }
    }
}
