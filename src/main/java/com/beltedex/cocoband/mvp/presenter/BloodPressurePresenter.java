/*
 * Turns stored blood pressure readings into chart series, an average title and a list of reading
 * packets for a BloodPressureChartView. The show*Record methods build one SingleBloodPressure per
 * point and pass the list to setChartData: one point per reading for a day, or one point per
 * calendar day with integer-averaged values for a week or month. onTypeSelected shows the period's
 * average through setAverageValue and its individual readings through sendRecords. Readings come
 * from two stores: mvp.model.DataManager gives them per day, and mvp.model.weight.DataManager
 * holds BloodPressure records whose value is a JSON list of readings.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.view.BloodPressureChartView;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.watchassistant.BloodPressure;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressurePresenter extends BasePresenter {
     /**
      * Assigned only by attachView, and every chart, title and readings path calls it, so
      * attachView must run before any show or select call.
      */
     BloodPressureChartView bpView;
    /**
     * Nothing is released here: this presenter holds no EventBus registration and bpView stays
     * set.
     */
    @Override
    public void detachView() {

    }

    /**
     * Charts one day from mvp.model.DataManager. Each reading is copied with its time made
     * relative to timeStamp, so a reading at timeStamp + 3,600,000 gets time 3,600,000; high and
     * low are copied as they are, and the fetched list is left unchanged.
     */
    public void showDayRecord(long timeStamp, LineChart chart) {
        List<SingleBloodPressure> recordEntries = DataManager.getInstance().getBloodPressures(timeStamp);
        List<SingleBloodPressure> newRecordEntries = new ArrayList<>();
        for (int i = 0; i < recordEntries.size(); i++) {
            SingleBloodPressure singleBloodPressure = new SingleBloodPressure();
            singleBloodPressure.setTime(recordEntries.get(i).getTime() - timeStamp);
            singleBloodPressure.setLowPressure(recordEntries.get(i).getLowPressure());
            singleBloodPressure.setHighPressure(recordEntries.get(i).getHighPressure());
            newRecordEntries.add(singleBloodPressure);
        }
        DebugLog.logTagged("loadPressureRecord", "loadPressureRecord run");
        // A day passes no date list, and passes its start time as the last argument to the view.
        setChartData(newRecordEntries, chart, null,timeStamp);
    }

    /**
     * Charts a week as one point per day, from the first to the last date of
     * DateUtils.getWeekDates, each point holding that day's average high and low.
     */
    public void showWeekRecord(long timeStamp, LineChart chart) {
        List<SingleBloodPressure> newRecordEntries = new ArrayList<>();
        List<Date> weekDates = DateUtils.getWeekDates(timeStamp);
        long weekStartTime = weekDates.get(0).getTime();
        long weekEndTime = weekDates.get(weekDates.size() - 1).getTime();
        List<BloodPressure> bcRecordList = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressuresBetween(weekStartTime, weekEndTime);
        // The fetched records only test whether the week has any data. With none, the list stays
        // empty and setChartData shows a bare chart.
        if (!bcRecordList.isEmpty()) {
            bcRecordList.clear();
            // Rebuilds the list with one record per day, in date order, start and end included:
            // seven dates one day apart give seven records.
            while (weekStartTime <= weekEndTime) {
                BloodPressure bloodPressure = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressure(weekStartTime);
                if (bloodPressure == null) {
                    // A day without a stored record still gets a point, built from a new
                    // BloodPressure that carries only that day's date.
                    BloodPressure zeroBloodPressure = new BloodPressure();
                    zeroBloodPressure.setDate(weekStartTime);
                    bloodPressure=zeroBloodPressure;
                }
                bcRecordList.add(bloodPressure);
                // one day in milliseconds
                weekStartTime = weekStartTime + 86400000L;
            }
        }
        for (int i = 0; i < bcRecordList.size(); i++) {
            String bloodPressedValue = bcRecordList.get(i).getValue();
            List<SingleBloodPressure> singleBloodPressureList = new ArrayList<>();
            // Only a non-empty value is parsed; it is read as a JSON array of SingleBloodPressure
            // readings for that day.
            if (!(null == bloodPressedValue || bloodPressedValue.isEmpty())) {
                Type type = new TypeToken<List<SingleBloodPressure>>() {
                }.getType();
                singleBloodPressureList = new Gson().fromJson(bloodPressedValue, type);
                // A value of "null" (a day kept with no readings) parses to no list.
                if (singleBloodPressureList == null) singleBloodPressureList = new ArrayList<>();
            }

            int bpHigh = 0;
            int bpLow = 0;
            for (int j = 0; j < singleBloodPressureList.size(); j++) {
                bpHigh = bpHigh + singleBloodPressureList.get(j).getHighPressure();
                bpLow = bpLow + singleBloodPressureList.get(j).getLowPressure();
            }
            // With no readings, both averages stay at their sums, which are 0.
            int aveHp = bpHigh;
            int aveLp = bpLow;
            if (!singleBloodPressureList.isEmpty()) {
                // Integer division drops the fraction: highs of 120 and 125 sum to 245 and average
                // to 122.
                aveHp = (bpHigh) / singleBloodPressureList.size();
                aveLp = (bpLow) / singleBloodPressureList.size();
            }
            SingleBloodPressure singleBloodPressure = new SingleBloodPressure();
            // The point's time is the day's start in whole hours since the epoch; setChartData
            // uses it only for logging.
            singleBloodPressure.setTime(bcRecordList.get(i).getDate() / 1000 / 60 / 60);
            singleBloodPressure.setHighPressure(aveHp);
            singleBloodPressure.setLowPressure(aveLp);
            newRecordEntries.add(singleBloodPressure);
        }
        setChartData(newRecordEntries, chart, weekDates, null);
    }

    /**
     * Same steps as showWeekRecord over DateUtils.getMonthDates, giving one averaged point per day
     * of the month.
     */
    public void showMonthRecord(long timeStamp, LineChart chart) {
        List<SingleBloodPressure> newRecordEntries = new ArrayList<>();
        List<Date> monthDates = DateUtils.getMonthDates(timeStamp);
        long monthStartTime = monthDates.get(0).getTime();
        long monthEndTime = monthDates.get(monthDates.size() - 1).getTime();
        List<BloodPressure> bcRecordList = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressuresBetween(monthStartTime, monthEndTime);
        if (!bcRecordList.isEmpty()) {
            bcRecordList.clear();
            while (monthStartTime <= monthEndTime) {
                BloodPressure bloodPressure = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressure(monthStartTime);
                if (bloodPressure == null) {
                    BloodPressure zeroBloodPressure = new BloodPressure();
                    zeroBloodPressure.setDate(monthStartTime);
                    bloodPressure=zeroBloodPressure;
                }
                bcRecordList.add(bloodPressure);
                // one day in milliseconds
                monthStartTime = monthStartTime + 86400000L;
            }
        }
        for (int i = 0; i < bcRecordList.size(); i++) {
            String bloodPressedValue = bcRecordList.get(i).getValue();
            DebugLog.logTagged("loadMonthPressureRecord", bcRecordList.get(0).getDate() + "");
            List<SingleBloodPressure> singleBloodPressureList = new ArrayList<>();
            if (!(null == bloodPressedValue || bloodPressedValue.isEmpty())) {
                Type type = new TypeToken<List<SingleBloodPressure>>() {
                }.getType();
                singleBloodPressureList = new Gson().fromJson(bloodPressedValue, type);
                // A value of "null" (a day kept with no readings) parses to no list.
                if (singleBloodPressureList == null) singleBloodPressureList = new ArrayList<>();
            }

            int bpHigh = 0;
            int bpLow = 0;
            for (int j = 0; j < singleBloodPressureList.size(); j++) {
                bpHigh = bpHigh + singleBloodPressureList.get(j).getHighPressure();
                bpLow = bpLow + singleBloodPressureList.get(j).getLowPressure();
            }
            int aveHp = bpHigh;
            int aveLp = bpLow;
            if (!singleBloodPressureList.isEmpty()) {
                aveHp = (bpHigh) / singleBloodPressureList.size();
                aveLp = (bpLow) / singleBloodPressureList.size();
            }
            SingleBloodPressure singleBloodPressure = new SingleBloodPressure();
            singleBloodPressure.setTime(bcRecordList.get(i).getDate() / 1000 / 60 / 60);
            singleBloodPressure.setHighPressure(aveHp);
            singleBloodPressure.setLowPressure(aveLp);
            newRecordEntries.add(singleBloodPressure);
        }
        setChartData(newRecordEntries, chart, monthDates, null);
    }

    /**
     * An empty list shows a bare chart. Otherwise it builds a high series and a low series with
     * one Entry per reading, and passes both to showChart with the readings, showDates and
     * dateString. Week and month calls pass a date list and a null dateString; the day call does
     * the reverse.
     */
    public void setChartData(List<SingleBloodPressure> recordEntries, LineChart chart, List<Date> showDates, Long dateString) {
        if (recordEntries.isEmpty()) {
            bpView.setupChart(chart);
        } else {
            ArrayList<Entry> values = new ArrayList<Entry>();
            for (int i = 0; i < recordEntries.size(); i++) {
                SingleBloodPressure singleBloodPressure = recordEntries.get(i);
                long time = singleBloodPressure.getTime();
                int highPressure = singleBloodPressure.getHighPressure();
                DebugLog.logTagged("setPressureData", highPressure + "" + "  " + time);
                // x is the list position, not the time: the third point of a week sits at x = 2
                // whatever its hour value.
                values.add(new Entry(i, highPressure));
            }
            ArrayList<Entry> values1 = new ArrayList<Entry>();
            for (int i = 0; i < recordEntries.size(); i++) {
                SingleBloodPressure singleBloodPressure = recordEntries.get(i);
                long time = singleBloodPressure.getTime();
                int lowPressure = singleBloodPressure.getLowPressure();
                values1.add(new Entry(i, lowPressure));
            }
            // Both series have the same length and x values, so index i in either matches
            // recordEntries.get(i).
            bpView.showChart(chart, values, values1, recordEntries, showDates, dateString);
        }
    }

    public void attachView(BaseView view) {
        // The cast means any view other than a BloodPressureChartView fails here with a
        // ClassCastException.
        bpView = ((BloodPressureChartView) view);
    }

    /**
     * Handles a period choice: 0 for day, 1 for week, 2 for month; any other type does nothing.
     * Each case first sets the title from the average of the period's readings, then lists the
     * readings. For week and month the average comes from the weight store's JSON values, while
     * the listed readings come from mvp.model.DataManager, one day at a time.
     */
    public void onTypeSelected(long timeStamp, int type) {
        switch (type) {
            case 0:
                //show day data
                List<SingleBloodPressure> recordEntries = DataManager.getInstance().getBloodPressures(timeStamp);
                // For a day, the same list feeds both the average and the readings list.
                setAverageValue(recordEntries);
                sendRecords(type, recordEntries, timeStamp);
                break;
            case 1:
                //show week data;
                DebugLog.logTagged("onViewClick", "run 002");
                List<SingleBloodPressure> recordEntriesWeek = new ArrayList<>();
                List<Date> weekDates = DateUtils.getWeekDates(timeStamp);
                long weekStartTime = weekDates.get(0).getTime();
                long weekEndTime = weekDates.get(weekDates.size() - 1).getTime();
                // The readings of every record in the week go into one list, so the title averages
                // all readings, not the daily averages.
                List<BloodPressure> bcRecordList = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressuresBetween(weekStartTime, weekEndTime);
                if (!bcRecordList.isEmpty()) {
                    for (int i = 0; i < bcRecordList.size(); i++) {
                        // A null, empty or "null" value parses to no list and adds no readings.
                        String bloodPressedValue = bcRecordList.get(i).getValue();
                        Type type1 = new TypeToken<List<SingleBloodPressure>>() {
                        }.getType();
                        List<SingleBloodPressure> singleBloodPressureList = new Gson().fromJson(bloodPressedValue, type1);
                        if (singleBloodPressureList != null)
                            recordEntriesWeek.addAll(singleBloodPressureList);
                    }
                }
                setAverageValue(recordEntriesWeek);
                // loadRangeRecords returns a list that is empty when no day has readings, and the
                // readings view then gets an empty list.
                List<SingleBloodPressure> singleBloodPressureRecordListWeek = loadRangeRecords(weekStartTime, weekEndTime);
                if (singleBloodPressureRecordListWeek != null)
                    sendRecords(type, singleBloodPressureRecordListWeek, timeStamp);
                break;
            case 2:
                //show month data;
                List<SingleBloodPressure> recordEntriesMonth = new ArrayList<>();
                List<Date> monthDates = DateUtils.getMonthDates(timeStamp);
                long monthStartTime = monthDates.get(0).getTime();
                long monthEndTime = monthDates.get(monthDates.size() - 1).getTime();
                // Same steps as the week case, over the range from DateUtils.getMonthDates.
                List<BloodPressure> bcRecordListMonth = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressuresBetween(monthStartTime, monthEndTime);
                if (!bcRecordListMonth.isEmpty()) {
                    for (int i = 0; i < bcRecordListMonth.size(); i++) {
                        String bloodPressedValue = bcRecordListMonth.get(i).getValue();
                        Type type1 = new TypeToken<List<SingleBloodPressure>>() {
                        }.getType();
                        List<SingleBloodPressure> singleBloodPressureList = new Gson().fromJson(bloodPressedValue, type1);
                        if (singleBloodPressureList != null)
                            recordEntriesMonth.addAll(singleBloodPressureList);
                    }
                }
                setAverageValue(recordEntriesMonth);
                List<SingleBloodPressure> sbpRecordListMonth = loadRangeRecords(monthStartTime, monthEndTime);
                if (sbpRecordListMonth != null)
                    sendRecords(type, sbpRecordListMonth, timeStamp);
                break;
        }
    }

    /**
     * Shows the average reading as "high/low". It shows the empty state when the list is empty or
     * has no reading whose high and low are both above 0.
     */
    private void setAverageValue(List<SingleBloodPressure> singleBloodPressureList) {
        if (singleBloodPressureList.isEmpty()) {
            bpView.showEmpty();
        } else {
            int highPressureSum = 0;
            int lowPressureSum = 0;
            int pressureSize = 0;
            for (int i = 0; i < singleBloodPressureList.size(); i++) {
                int highPressure = singleBloodPressureList.get(i).getHighPressure();
                int lowPressure = singleBloodPressureList.get(i).getLowPressure();
                // Only readings with both values above 0 count toward the divisor.
                if (!(highPressure <= 0 || lowPressure <= 0)) {
                    pressureSize = pressureSize + 1;
                }
                highPressureSum = highPressureSum + highPressure;
                lowPressureSum = lowPressureSum + lowPressure;
            }
            // no reading with both values present
            if (pressureSize == 0) {
                bpView.showEmpty();
                return;
            }
            DebugLog.logTagged("setAvePressureValue", "" + (highPressureSum / pressureSize) + "/" + (lowPressureSum / pressureSize));
            // Integer averages: readings of 120/80 and 131/85 give 251/2 = 125 and 165/2 = 82,
            // shown as "125/82".
            bpView.showTitle((highPressureSum / pressureSize) + "/" + (lowPressureSum / pressureSize));
        }
    }

    /**
     * Builds one BloodPressurePacket per reading whose high and low are both above 0, and passes
     * the packets and their reading times to showReadings. Each packet is timed against the stored
     * record that getBloodPressureBefore returns for the reading's time. Readings with a value of
     * 0 or less are left out of both lists.
     */
    private void sendRecords(int type, List<SingleBloodPressure> singleBloodPressureRecordList, long time) {
        ArrayList<BloodPressurePacket> bloodPressurePackets = new ArrayList();
        List<Long> synced = new ArrayList<>();
        for (int i = 0; i < singleBloodPressureRecordList.size(); i++) {
            if (singleBloodPressureRecordList.get(i).getHighPressure() > 0 && singleBloodPressureRecordList.get(i).getLowPressure() > 0) {
                BloodPressurePacket bloodPressurePacket = new BloodPressurePacket();
                long timeSel = singleBloodPressureRecordList.get(i).getTime();
                BloodPressure bloodPressure = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getBloodPressureBefore(timeSel);
                long timestamp = bloodPressure.getDate();
                // The offset in milliseconds splits into whole minutes and leftover seconds:
                // 3,725,000 ms is 3,725 s, which gives 62 minutes and 3,725 - 3,720 = 5 seconds.
                long measureTime = timeSel - timestamp;
                bloodPressurePacket.setTimeStamp(measureTime / 1000 / 60);
                DebugLog.logTagged("setRecycler", measureTime / 1000 / 60 + "  " + (measureTime / 1000 - measureTime / 1000 / 60 * 60));
                bloodPressurePacket.setSecond((int) (measureTime / 1000 - measureTime / 1000 / 60 * 60));
                bloodPressurePacket.setBpLow(singleBloodPressureRecordList.get(i).getLowPressure());
                bloodPressurePacket.setBpHigh(singleBloodPressureRecordList.get(i).getHighPressure());
                // synced holds each packet's raw reading time at the same position as the packet.
                synced.add(timeSel);
                bloodPressurePackets.add(bloodPressurePacket);
            }
        }
        bpView.showReadings(bloodPressurePackets, synced);
    }

    /**
     * Gathers the readings of each day from start to end, one day per step. The start is always
     * included, and the end only when it falls on a step. Days whose lookup gives null add
     * nothing. Used for both week and month ranges despite the parameter names.
     */
    private List<SingleBloodPressure> loadRangeRecords(long weekStartTime, long weekEndTime) {
        List<SingleBloodPressure> singleBloodPressureList =new ArrayList<>();
        while (weekStartTime <= weekEndTime) {
            List<SingleBloodPressure> singleBloodPressureRecordList = DataManager.getInstance().getBloodPressures(weekStartTime);
            if(singleBloodPressureRecordList!=null) {
                singleBloodPressureList.addAll(singleBloodPressureRecordList);
            }
            // one day in milliseconds
            weekStartTime = weekStartTime + 86400000L;
        }
        return singleBloodPressureList;
    }
}
