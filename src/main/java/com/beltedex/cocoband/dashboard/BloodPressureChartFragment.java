/*
 * Shows blood-pressure history as line charts paged by day, week or month, along with an average
 * and a list of readings. Tab clicks and page swipes turn a period index and a page position into
 * a start time, which goes to the presenter. The presenter answers through showChart, showTitle,
 * showEmpty and showReadings to fill the views. Four page views are inflated once and shared by
 * every pager adapter, so switching tabs only rebinds them. The static periodType is read by the
 * click handler, the page listener, page binding and axis formatting, so all of them see the same
 * period.
 */
package com.beltedex.cocoband.dashboard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.presenter.BloodPressurePresenter;
import com.beltedex.cocoband.mvp.view.BloodPressureChartView;
import com.beltedex.cocoband.widget.adapter.BloodMeasureAdapter;
import com.beltedex.cocoband.widget.adapter.PagerAdapterBase;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressureChartFragment extends BaseFragment implements BloodPressureChartView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager_detail)
    ViewPager viewPager;
    @BindView(R.id.period_month)
    TextView tvPeriodMonth;
    @BindView(R.id.period_week)
    TextView tvPeriodWeek;
    @BindView(R.id.period_day)
    TextView tvPeriodDay;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.has_data_ll)
    LinearLayout hasDataLl;

    @BindView(R.id.ave_blood_tv)
    TextView aveBloodTv;
    @BindView(R.id.recycler_chart)
    RecyclerView recyclerChart;
    /**
     * List of individual readings under the chart; created in initData and filled by showReadings.
     */
    private BloodMeasureAdapter adapter;

    @BindColor(R.color.color_ff6464)
    int redLine;
    @BindColor(R.color.color_51e0af)
    int greenLine;
    @BindColor(R.color.color_c8c8c8)
    int labelColor;
    @BindString(R.string.no_blood_data)
    String noData;
    @BindString(R.string.today)
    String today;
    @BindString(R.string.yesterday)
    String yesterday;

    // 0 = day, 1 = week, 2 = month
    public static int periodType = 0;
    /**
     * The four pages built in initView; every adapter from createPagerAdapter wraps this same
     * list, so the page view instances never change.
     */
    private List<View> pageViews = new ArrayList<>();
    BloodPressurePresenter presenter;

    /**
     * Each tab sets the static periodType, which every instance shares, before installing a fresh
     * adapter. bindPage reads periodType, so this order makes every page rebind for the new
     * period. Day and week anchor on today; month anchors on monthStartMillis(0).
     */
    @OnClick({R.id.period_day, R.id.period_week, R.id.period_month})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.period_day:
                tvPeriodDay.setSelected(true);
                tvPeriodWeek.setSelected(false);
                tvPeriodMonth.setSelected(false);
                periodType = 0;
                // A new adapter is set instead of notifying the old one, so ViewPager drops its
                // pages and calls bindPage again under the new periodType, starting from page 0.
                viewPager.setAdapter(createPagerAdapter());
                // Setting an adapter does not fire onPageSelected, so the period of page 0 is sent
                // to the presenter directly here.
                presenter.onTypeSelected(DateUtils.getCurrentDay(), 0);
                DebugLog.logTagged("onViewClick","run 001");
                break;
            case R.id.period_week:
                tvPeriodDay.setSelected(false);
                tvPeriodWeek.setSelected(true);
                tvPeriodMonth.setSelected(false);
                periodType = 1;
                viewPager.setAdapter(createPagerAdapter());
                presenter.onTypeSelected(DateUtils.getCurrentDay(), 1);
                break;
            case R.id.period_month:
                tvPeriodDay.setSelected(false);
                tvPeriodWeek.setSelected(false);
                tvPeriodMonth.setSelected(true);
                periodType = 2;
                viewPager.setAdapter(createPagerAdapter());
                presenter.onTypeSelected(DateUtils.monthStartMillis(0), 2);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_chart;
    }

    @Override
    protected void initView() {
        // presenter is set by the injection in initData (BloodPressureChartFragment_MembersInjector),
        // which runs before this.
        setPresenter(presenter);
        presenter.attachView(this);
        // Each swipe recomputes the start of the selected page's period and asks the presenter for
        // it; page 0 is the current period, and higher positions reach further back.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.logTagged("init", position + "---");
                long currentTime;
                switch (periodType) {
                    case 0:
                        // Example: position 3 gives today's start minus 3 × 86,400,000 ms, three
                        // days earlier; multiplying by a long literal makes the product long, so
                        // it cannot overflow int.
                        currentTime = DateUtils.getCurrentDay() - position * 86400000L;
                        presenter.onTypeSelected(currentTime, periodType);
                        break;
                    case 1:
                        // Example: position 2 gives 2 × 86,400,000 × 7 = 1,209,600,000 ms, two
                        // weeks before today.
                        currentTime = DateUtils.getCurrentDay() - position * 86400000L * 7L;
                        presenter.onTypeSelected(currentTime, periodType);
                        break;
                    case 2:
                        // Month pages come from monthStartMillis with the position, not from a
                        // fixed millisecond step.
                        currentTime = DateUtils.monthStartMillis(position);
                        presenter.onTypeSelected(currentTime, periodType);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Four page views are inflated and styled once here; bindPage restyles each chart whenever
        // that page is bound.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(App.getContext()).inflate(R.layout.trend_blood_top, null);
            LineChart lineChart = (LineChart) view.findViewById(R.id.linechart_blood);
            styleChart(lineChart);
            // the pager itself is rotated, so each page is turned back upright
            view.setRotation(180);
            pageViews.add(view);
        }
        viewPager.setAdapter(createPagerAdapter());
        // Page 0 of the day view is requested at once; performClick then runs onViewClick for the
        // day tab through the bound click listener, which sets a new adapter and repeats this
        // request.
        presenter.onTypeSelected(DateUtils.getCurrentDay(), 0);
        tvPeriodDay.performClick();
    }

    @Override
    protected void initData() {

        AppComponent.getInstance().inject(this);
        setupToolbar(R.string.blood_pressure, toolbar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
        recyclerChart.setLayoutManager(linearLayoutManager);
        adapter = new BloodMeasureAdapter();
        recyclerChart.setAdapter(adapter);
        // Nested scrolling is off, so the list moves with its scrolling parent and does not scroll
        // on its own.
        recyclerChart.setNestedScrollingEnabled(false);

        // The screen starts in the no-data state; showTitle switches it to the data layout once
        // the presenter reports an average.
        showNoData();
        tvPeriodDay.setSelected(true);

    }

    private void showNoData() {
        hasDataLl.setVisibility(View.GONE);
        noDataLl.setVisibility(View.VISIBLE);
        // A 180 degree rotation mirrors the pager, so higher, older positions sit to the left of
        // page 0; each page is rotated back in initView to match.
        viewPager.setRotation(180);
    }


    /**
     * Returns a fresh adapter over the shared page list every time, which is what makes setAdapter
     * rebind every page.
     */
    protected PagerAdapterBase createPagerAdapter() {
        return new BloodPressurePagerAdapter(pageViews);
    }

    /**
     * Binds a page to its period by position: it sets the title, shows or hides the right button,
     * restyles the chart and asks the presenter to load that period's records into this page's
     * chart.
     */
    private class BloodPressurePagerAdapter extends PagerAdapterBase {

        public BloodPressurePagerAdapter(List<View> views) {
            super(views);
        }

        @Override
        protected void bindPage(View page, int position) {
            final LineChart lineChartBp = (LineChart) page.findViewById(R.id.linechart_blood);
            ImageButton imgbtnRight = (ImageButton) page.findViewById(R.id.btn_weight_right);
            TextView textTitle = (TextView) page.findViewById(R.id.text_weight_title);

            // The right button is hidden only on page 0, the most recent period, and shown on
            // every older page.
            if (position == 0) {
                imgbtnRight.setVisibility(View.INVISIBLE);
            } else {
                imgbtnRight.setVisibility(View.VISIBLE);
            }
            long currentTime;
            List<Date> dates;
            switch (periodType) {
                case 0:
                    currentTime = DateUtils.getCurrentDay() - position * 86400000L;
                    // Titles: page 0 reads today, page 1 reads yesterday, and older pages show a
                    // month/day date, such as 3/7 for 7 March.
                    if (position == 0) {
                        textTitle.setText(today);

                    } else if (position == 1) {
                        textTitle.setText(yesterday);

                    } else {
                        textTitle.setText(DateUtils.formatDate("M/d", currentTime));
                    }
                    styleChart(lineChartBp);
                    DebugLog.logTagged("BloodAdapter", "-- " + position);

                    // This page's own chart goes to the presenter with the day start, so the
                    // result is drawn into this chart and not a shared one.
                    presenter.showDayRecord(currentTime, lineChartBp);
                    break;
                case 1:
                    currentTime = DateUtils.getCurrentDay() - position * 86400000L * 7L;
                    // getWeekDates must return at least one date. The title runs from its first entry
                    // to its last, and get(0) throws on an empty list.
                    dates = DateUtils.getWeekDates(currentTime);

                    // Example: a week whose dates run from 3 March to 9 March gives the title
                    // 3/3-3/9.
                    textTitle.setText(
                            DateUtils.formatDate("M/d", dates.get(0).getTime()) + "-"
                                    + DateUtils.formatDate("M/d", dates.get(dates.size() - 1).getTime())


                    );

                    styleChart(lineChartBp);

                    presenter.showWeekRecord(currentTime, lineChartBp);
                    break;
                case 2:
                    currentTime = DateUtils.monthStartMillis(position);
                    // getMonthDates must return at least one date for the same reason.
                    dates = DateUtils.getMonthDates(currentTime);

                    textTitle.setText(
                            DateUtils.formatDate("M/d", dates.get(0).getTime()) + "-"
                                    + DateUtils.formatDate("M/d", dates.get(dates.size() - 1).getTime())
                    );

                    styleChart(lineChartBp);

                    presenter.showMonthRecord(currentTime, lineChartBp);
                    break;

            }
        }
    }

    @Override
    public void setupChart(LineChart chart) {
        // Clearing drops the chart's previous data, so each showChart call starts from an empty
        // chart.
        chart.clear();

    }

    /**
     * Draws high values in red and low values in green as two smoothed curves, then picks an
     * x-axis label formatter by periodType. The formatters capture bloodDatas, dates and timeAgo,
     * so the labels keep reading these lists until the chart gets a new formatter.
     */
    @Override
    public void showChart(LineChart lineChart, ArrayList<Entry> highValues,
                          ArrayList<Entry> lowValues, final List<SingleBloodPressure> bloodDatas,
                          final List<Date> dates, final Long timeAgo) {
        setupChart(lineChart);

        LineDataSet set1, set2;
        // When the chart already holds data, the two sets are updated in place; index 0 holds
        // highs and index 1 lows, the same order they are built in below.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            set1.setValues(highValues);
            set2.setValues(lowValues);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
            DebugLog.logTagged("setChartData","run 1");
        } else {
            set1 = new LineDataSet(highValues, "DataSet 1");
            for (int i = 0; i < highValues.size(); i++) {
                DebugLog.logTagged("setChartData",highValues.get(i).getX()+"  High");
            }
            set1.setColor(redLine);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleColor(redLine);
            set1.setCircleColorHole(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setDrawValues(false);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);

            set1.setHighlightEnabled(false);
            // HORIZONTAL_BEZIER smooths the curve between points; highlighting is off, and
            // styleChart also disables touch.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set2 = new LineDataSet(lowValues, "DataSet 2");
            for (int i = 0; i < lowValues.size(); i++) {
                DebugLog.logTagged("setChartData",lowValues.get(i).getX()+"  Low");
            }
            set2.setColor(greenLine);

            set2.setDrawCircles(true);
            set2.setDrawCircleHole(true);
            set2.setCircleColor(greenLine);
            set2.setCircleColorHole(Color.WHITE);
            set2.setLineWidth(2f);
            set2.setDrawValues(false);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);

            set2.setHighlightEnabled(false);
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // set1 goes in before set2, and that order gives the indexes the in-place update
            // branch reads.
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            switch (periodType) {
                case 0:
                    // Passing true forces exactly five evenly spaced labels, so a label may fall
                    // between data points; the formatter maps each one to an index.
                    lineChart.getXAxis().setLabelCount(5, true);
                    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            // Wraps the x value into an index into bloodDatas; for example, value
                            // 7 with five readings gives k = 2. The label is that reading's time
                            // plus timeAgo.
                            int k = Math.abs((int) (value % bloodDatas.size()));
                            DebugLog.logTagged("getFormattedValue", "" + value + " " + bloodDatas.get(k).getTime());
                            return DateUtils.formatDayAxis(bloodDatas.get(k).getTime() + timeAgo);
                        }
                    });
                    break;
                case 1:
                    lineChart.getXAxis().setLabelCount(7, true);
                    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            // Wraps x into 0 to 6, so value 9 gives k = 2. The label adds the k-th
                            // entries of dates and of bloodDatas, so both lists need at least k +
                            // 1 entries.
                            int k = (int) (value % 7);
                            long currentTime = bloodDatas.get(k).getTime();
                            return DateUtils.formatWeekAxis(dates.get(k).getTime() + currentTime);
                        }
                    });
                    break;
                case 2:
                    lineChart.getXAxis().setLabelCount(5, true);
                    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            // Wraps x into 0 to 30, so value 33 gives k = 2, read from both dates
                            // and bloodDatas as in the week case.
                            int k = (int) (value % 31);
                            long currentTime = bloodDatas.get(k).getTime();

                            return DateUtils.formatMonthAxis(dates.get(k).getTime() + currentTime);
                        }
                    });
                    break;

            }


            // setData installs the new sets, and the two notify calls make the chart recompute its
            // ranges before the next draw.
            lineChart.setData(data);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
            DebugLog.logTagged("setChartData","run 2");
        }
    }

    @Override
    public void showTitle(String avgBlood) {
        // Called when the presenter has data: the no-data layout is swapped for the data layout,
        // and the average text is shown as given.
        noDataLl.setVisibility(View.GONE);
        hasDataLl.setVisibility(View.VISIBLE);
        aveBloodTv.setText(avgBlood);
    }

    @Override
    public void showEmpty() {
        // Returns to the no-data layout; the readings list adapter is not cleared here, so it
        // keeps whatever it last received.
        noDataLl.setVisibility(View.VISIBLE);
        hasDataLl.setVisibility(View.GONE);
    }

    @Override
    public void showReadings(ArrayList<BloodPressurePacket> todayReading,List<Long> millis) {
        // Hands the times and then the readings to the list adapter; how the two lists are paired
        // is up to BloodMeasureAdapter.
        adapter.setTimes(millis);
        adapter.setReadings(todayReading);
    }


    /**
     * Applies the fixed look shared by every page: no description, legend or right axis, touch and
     * zoom off, a bottom x axis, and a hidden left axis with dashed guide lines.
     */
    private void styleChart(LineChart mChart) {
        mChart.getDescription().setEnabled(false);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setScaleEnabled(false);
        mChart.setNoDataTextColor(labelColor);
        mChart.setNoDataText(noData);
        mChart.setTouchEnabled(false);
        mChart.setMaxVisibleValueCount(1440);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setPinchZoom(false);
        Legend l = mChart.getLegend();

        l.setEnabled(false);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // This later call wins, so x labels use labelColor and not white.
        xAxis.setTextColor(labelColor);
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);

        // Four dashed guides at 50, 100, 150 and 200, each labelled with its own value, take the
        // place of the left axis, whose line, grid and labels are hidden below.
        LimitLine ll1 = new LimitLine(50f, "50");
        ll1.setLineColor(labelColor);
        ll1.setTextColor(labelColor);
        ll1.enableDashedLine(8, 8, 0);

        LimitLine ll2 = new LimitLine(100f, "100");
        ll2.setLineColor(labelColor);
        ll2.setTextColor(labelColor);
        ll2.enableDashedLine(8, 8, 0);

        LimitLine ll3 = new LimitLine(150f, "150");
        ll3.setLineColor(labelColor);
        ll3.setTextColor(labelColor);
        ll3.enableDashedLine(8, 8, 0);

        LimitLine ll4 = new LimitLine(200f, "200");
        ll4.setLineColor(labelColor);
        ll4.setTextColor(labelColor);
        ll4.enableDashedLine(8, 8, 0);

        YAxis leftAxis = mChart.getAxisLeft();
        // Fixing the range at 0 to 230 keeps every page on the same vertical scale, so curves on
        // different pages compare directly and the 200 guide stays in view.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(230f);
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.addLimitLine(ll3);
        leftAxis.addLimitLine(ll4);

        leftAxis.setDrawGridLines(false);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setEnabled(false);

    }
}
