/*
 * Checks how MeasureBloodPresenter grades blood pressure readings and how it lists a day's
 * records. Packets are built as the band sends them and passed to showRecords. The view keeps the
 * text resource, the level and the first two keys of the last record. A HandleEvent with tag 96
 * posted on the default EventBus makes the presenter list the day's readings.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.MeasureBloodView;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasureBloodPresenterTest {

    @Test
    public void anUpperValueOf180IsSevereAndOneBelowIsNormal() {
        long today = DateUtils.getCurrentDay();
        // Saves a record for today at today + 9 × 3600000 ms, the same 9:00 that reading() uses,
        // with 179 among its values.
        DataManager.getInstance().saveBloodPressure(today, today + 9 * 3600000L, 70, 179, 70);
        MeasureBloodPresenter presenter = new MeasureBloodPresenter();
        Readings view = new Readings();
        presenter.attachView(view);

        presenter.showRecords(reading(179, 70));
        assertEquals(R.string.normal_blood, view.text);
        // An upper value of 179 is still graded normal, at level 2.
        assertEquals(2, view.level);

        presenter.showRecords(reading(180, 70));
        assertEquals(R.string.severe_blood, view.text);
        // One more, 180, jumps to severe at level 6, and the last record's first key is the upper
        // value.
        assertEquals(6, view.level);
        assertEquals("180", view.tags.split(",")[0]);

        // A lower value of 110 or more, or 60 under an upper of 180 or more, is severe too.
        for (int[] severe : new int[][] {{150, 112}, {185, 60}}) {
            // The text is cleared first, so a severe text left from the previous call cannot pass
            // the assert.
            view.text = 0;
            presenter.showRecords(reading(severe[0], severe[1]));
            assertEquals(R.string.severe_blood, view.text);
        }
        presenter.detachView();
    }

    /** A measurement reported on a day that holds no record lists no readings for it. */
    @Test
    public void aMeasurementWithNoRecordTodayListsNone() {
        MeasureBloodPresenter presenter = new MeasureBloodPresenter();
        Readings view = new Readings();
        presenter.attachView(view);
        EventBus.getDefault().post(new HandleEvent(96));
        // listed starts at -1, so a value of 0 shows that showReadings was called with an empty
        // list.
        assertEquals(0, view.listed);
        presenter.detachView();
    }

    /** One reading taken at 9:00, as the band hands it over. */
    private static ArrayList<BloodPressurePacket> reading(int high, int low) {
        BloodPressurePacket packet = new BloodPressurePacket();
        // The time is counted in minutes: 9 * 60 = 540.
        packet.setTimeStamp(9 * 60);
        packet.setBpHigh(high);
        packet.setBpLow(low);
        ArrayList<BloodPressurePacket> packets = new ArrayList<>();
        packets.add(packet);
        return packets;
    }

    private static class Readings implements MeasureBloodView {
        int text;
        int level;
        String tags;
        int listed = -1;

        @Override
        public void showReading(int icon, int text, int color, int level) {
            this.text = text;
            this.level = level;
        }

        @Override
        public void showLastRecord(String name, int... keys) {
            // Keeps only the first two keys, joined by a comma; the test reads the first one as
            // the upper value.
            tags = keys[0] + "," + keys[1];
        }

        @Override public void showReadings(ArrayList<BloodPressurePacket> packets) { listed = packets.size(); }
        @Override public void showReadingsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> times) { }
        @Override public void showCount(int count) { }
        @Override public void showDisconnected() { }
        @Override public void showSyncing() { }
        @Override public void showMeasuring() { }
        @Override public void showMeasureTip() { }
        @Override public void showNoRecord() { }
        @Override public void showMeasureStopped() { }
    }
}
