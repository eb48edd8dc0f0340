/*
 * Drives the blood-pressure measuring screen. toggleMeasure starts or stops a test on the device
 * through DeviceManager, and finishMeasure, detachView and EventBus tags 95 and 97 end it by
 * clearing the measuring flag. Stored readings from DataManager become BloodPressurePacket lists:
 * each reading's offset from a day start is split into minutes and seconds, and the list goes to
 * the view in reverse order. showRecords formats the first packet as a date and time and maps its
 * values to a stage that picks the icon, text and colour. attachView sets the view and registers
 * for events, and most methods need it to have run first.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.MeasureBloodView;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeasureBloodPresenter extends BasePresenter {
    /**
     * Set from a started test until finishMeasure, detachView or tag 95 or 97 clears it.
     * finishMeasure shows the count only while it is set.
     */
    private boolean measuring = false;
    MeasureBloodView view;


    public void toggleMeasure() {
        // A null view skips only the view calls, never the state and sync checks.
        if (DeviceManager.getInstance().getState() != 2) {
            if (view != null)
                view.showDisconnected();
        } else if (measuring) {
            // With no view, this branch also leaves measuring set and the test running, because
            // the stop call sits inside the view check.
            if (view != null) {
                // 从测量中,切换到未测量状态
                measuring = false;
                DeviceManager.getInstance().stopBloodPressureTest();
                view.showMeasureTip();
                view.showMeasureStopped();
            }
        } else if (DeviceManager.getInstance().isFirmwareUpdating()) {
            if (view != null)
                view.showSyncing();
        } else {
            // 从未测量状态,切换到测量中
            measuring = true;
            DeviceManager.getInstance().startBloodPressureTest();
            if (view != null) {
                view.showMeasuring();
            }
        }
    }

    /**
     * Needs an attached view. If it is called twice, the second call shows no count because the
     * first call already cleared measuring.
     */
    public void finishMeasure(int count) {
        DeviceManager.getInstance().stopBloodPressureTest();
        view.showMeasureTip();
        if (measuring) {
            view.showCount(count);
        }
        measuring = false;
    }


    public void loadLastRecord() {
        // When hasUnsyncedBloodPressure is true, the whole history is hidden. A missing record for
        // the last day also ends in showNoRecord.
        if (DataManager.getInstance().getBloodPressureCount() > 0 && !DataManager.getInstance().hasUnsyncedBloodPressure()){
            long time = DataManager.getInstance().getLastBloodPressureDay();
            final BloodPressure bloodPressure = DataManager.getInstance().getBloodPressure(time);
                if (bloodPressure == null){
                    view.showNoRecord();
                    return;
                }
                // Receives the record date once per reading, and only when that date is before
                // today, so for today's record it stays empty.
                List<Long> times=new ArrayList<>();
                List<SingleBloodPressure> singleBloodPressures = DataManager.getInstance().getBloodPressureReadings(bloodPressure);
                ArrayList<BloodPressurePacket> singleBloodPressure =new ArrayList<>();
                for (int i = 0; i < singleBloodPressures.size(); i++) {
                    BloodPressurePacket bloodPressurePacket=new BloodPressurePacket();
                    bloodPressurePacket.setBpHigh(singleBloodPressures.get(i).getHighPressure());
                    bloodPressurePacket.setBpLow(singleBloodPressures.get(i).getLowPressure());
                    // Example: a reading 3,725,000 ms after the record date gives minute 62, and
                    // the next step gives second (3,725,000 - 3,720,000) / 1000 = 5.
                    long minute=(singleBloodPressures.get(i).getTime()-time)/1000/60;
                    bloodPressurePacket.setTimeStamp(minute);
                    long second=(singleBloodPressures.get(i).getTime()-time-minute*1000*60)/1000;
                    bloodPressurePacket.setSecond(new Long(second).intValue());
                    singleBloodPressure.add(bloodPressurePacket);
                    if (bloodPressure.getDate()<DateUtils.getCurrentDay()){
                        times.add(bloodPressure.getDate());
                    }
                }
                // Both lists are flipped from the order DataManager returned, so the view gets
                // them back to front.
                Collections.reverse(singleBloodPressure);
                Collections.reverse(times);
                view.showReadingsWithTimes(singleBloodPressure,times);
        }else {
            view.showNoRecord();
        }
    }

    public void stopRecording() {
        DeviceManager.getInstance().stopBloodPressureTest();
    }

    /**
     * Reads only readings.get(0), so an empty list throws. The date is the last stored record day
     * plus this packet's offset, and a missing record for that day throws too.
     */
    public void showRecords(ArrayList<BloodPressurePacket> readings) {
        final int highPressure = readings.get(0).getBpHigh();
        final int lowPressure = readings.get(0).getBpLow();
        long minute=readings.get(0).getTimeStamp();
        BloodPressure bloodPressure= DataManager.getInstance().getBloodPressure(DataManager.getInstance().getLastBloodPressureDay());
        // Example: timeStamp 62 and second 5 give 62*60 + 5 = 3725 seconds, which is added to the
        // record date as 3,725,000 ms.
        long secondInterval=readings.get(0).getTimeStamp()*60+readings.get(0).getSecond();
        long startTime=bloodPressure.getDate()+secondInterval*1000;
        // The time text is hours:minutes built from the minute count, so 62 becomes "1:2" before
        // DateUtils.formatTime reformats it. Seconds are left out.
        final String m = DateUtils.formatTime(minute/60+":"+(minute-minute/60*60));
        final String startDate = DateUtils.formatDate("yyyy/MM/dd", startTime);
        view.showLastRecord(startDate + " " + m, highPressure, lowPressure);
        int stage = classifyBloodPressure(highPressure, lowPressure);
        // Stage 0 shows nothing, stages 2 and 3 share one display, and the level passed last to
        // showReading runs from 1 to 6.
        switch (stage) {
            case 0:
                break;
                case 1:
                    view.showReading(R.drawable.ic_blood_pressure_doubt_green, R.string.low_blood, R.color.color_3cdca5, 1);
                    break;
                case 2:
                case 3:
                    view.showReading(R.drawable.ic_blood_pressure_normal, R.string.normal_blood, R.color.color_00b4ff, 2);
                    break;
                case 4:
                    view.showReading(R.drawable.ic_blood_pressure_normal, R.string.normal_high, R.color.color_00b4ff, 3);
                    break;
                case 5:
                    view.showReading(R.drawable.ic_blood_pressure_doubt_yellow, R.string.light_blood, R.color.color_ffb400, 4);
                    break;
                case 6:
                    view.showReading(R.drawable.ic_blood_pressure_doubt_yellow, R.string.moderate_blood, R.color.color_ffb400, 5);
                    break;
                case 7:
                    view.showReading(R.drawable.ic_blood_pressure_doubt_yellow, R.string.severe_blood, R.color.color_ffb400, 6);
                    break;
        }
    }

    /**
     * @param higher 高压
     * @param lower  低压
     * @return 血压所属分级
     */
    private int classifyBloodPressure(int higher, int lower) {
        // Stage 0 means no match; every reading falls in one of the stages below.
        int stage = 0;
        // Example: 135/82 lands in stage 3 here. 150/112 matches no inner range and keeps stage 0
        // until the stage 7 test below.
        if (higher < 180 && lower >= 60) {
            if (lower >= 60 && lower <= 79) {
                stage = 2;
            } else if (lower >= 80 && lower <= 84) {
                stage = 3;
            } else if (lower >= 85 && lower <= 89) {
                stage = 4;
            } else if (lower >= 90 && lower <= 99) {
                stage = 5;
            } else if (lower >= 100 && lower <= 109) {
                stage = 6;
            }
        }
        // A diastolic below 60 always gives stage 1, even when the systolic is 180 or more,
        // because the stage 7 test needs a diastolic of 60 or more.
        if (lower < 60) {
            stage = 1;
        }
        // Checked last so that it overrides earlier results. For example, 185/90 skips the first
        // block and ends at 7, and a diastolic of 110 or more is 7 whatever the systolic.
        if ((higher >= 180 && lower >= 60) || lower >= 110) {
            stage = 7;
        }
        return stage;
    }


    /**
     * A second attach without a detach throws, because EventBus refuses to register the same
     * subscriber twice.
     */
    public void attachView(BaseView baseView) {
        EventBus.getDefault().register(this);
        view = (MeasureBloodView) baseView;
    }

    @Override
    public void detachView() {
        // detachView() clears the measuring flag and unregisters from EventBus. Calling it after
        // attachView stops event delivery.
        measuring = false;
        // view stays set after detach, so a later toggleMeasure still reaches the old view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(HandleEvent event) {
        // Tags 95 and 97 are handled the same way, 96 reloads today's readings, and any other tag
        // is ignored.
        switch (event.getTag()) {
            case 95:
                measuring = false;
                view.showMeasureTip();
                break;
            case 96:
                DebugLog.logTagged("MeasureBloodPresenter", "run 1");
                long today = DateUtils.getCurrentDay();
                // Looks up today's record by the start of today. A missing record gives no
                // readings.
                BloodPressure bloodPressure = DataManager.getInstance().getBloodPressure(today);
                List<SingleBloodPressure> singleBloodPressures = DataManager.getInstance().getBloodPressureReadings(bloodPressure);
                ArrayList<BloodPressurePacket> bloodPressurePackets=new ArrayList<>();

                for (int i = 0; i < singleBloodPressures.size(); i++) {
                    SingleBloodPressure bloodPressure1 = singleBloodPressures.get(i);
                    BloodPressurePacket bloodPressurePacket = new BloodPressurePacket();
                    // Offsets here are taken from the current day start, not from the record date.
                    // Example: 125,400 ms gives minute 2 and second 125 - 120 = 5.
                    long minute = (bloodPressure1.getTime() - DateUtils.getCurrentDay()) / 1000 / 60;
                    long second = (bloodPressure1.getTime() - DateUtils.getCurrentDay()) / 1000 - minute * 60;
                    bloodPressurePacket.setTimeStamp(minute);
                    bloodPressurePacket.setSecond((int) second);
                    bloodPressurePacket.setBpHigh(bloodPressure1.getHighPressure());
                    bloodPressurePacket.setBpLow(bloodPressure1.getLowPressure());
                    bloodPressurePackets.add(bloodPressurePacket);
                }
                Collections.reverse(bloodPressurePackets);
                // Only the packets go to the view here; no date list is built for today's
                // readings.
                view.showReadings(bloodPressurePackets);
                break;
            case 97:
                measuring = false;
                view.showMeasureTip();
                break;
        }
    }
}
