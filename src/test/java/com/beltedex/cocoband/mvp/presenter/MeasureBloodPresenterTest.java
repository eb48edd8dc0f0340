package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.BloodPressurePacketView;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;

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
        DataManager.getInstance().saveBloodPressure(today, today + 9 * 3600000L, 70, 179, 70);
        MeasureBloodPresenter presenter = new MeasureBloodPresenter();
        Readings view = new Readings();
        presenter.attachView(view);

        presenter.showRecords(reading(179, 70));
        assertEquals(R.string.normal_blood, view.text);
        assertEquals(2, view.level);

        presenter.showRecords(reading(180, 70));
        assertEquals(R.string.severe_blood, view.text);
        assertEquals(6, view.level);
        assertEquals("180", view.tags.split(",")[0]);
        presenter.start();
    }

    /** One reading taken at 9:00, as the band hands it over. */
    private static ArrayList<BloodPressurePacket> reading(int high, int low) {
        BloodPressurePacket packet = new BloodPressurePacket();
        packet.setTimeStamp(9 * 60);
        packet.setBpHigh(high);
        packet.setBpLow(low);
        ArrayList<BloodPressurePacket> packets = new ArrayList<>();
        packets.add(packet);
        return packets;
    }

    private static class Readings implements BloodPressurePacketView {
        int text;
        int level;
        String tags;

        @Override
        public void showReading(int icon, int text, int color, int level) {
            this.text = text;
            this.level = level;
        }

        @Override
        public void showTags(String name, int... keys) {
            tags = keys[0] + "," + keys[1];
        }

        @Override public void showReadings(ArrayList<BloodPressurePacket> packets) { }
        @Override public void showReadingsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> times) { }
        @Override public void showCount(int count) { }
        @Override public void showEmpty() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showSaved() { }
        @Override public void showFailure() { }
        @Override public void showRetry() { }
    }
}
