/*
 * Shows step statistics for a day, a week or a month, using a summary panel and a swipeable row of
 * bar charts that steps back in time. Tapping a period tab stores selectedPeriod, asks
 * StepPresenter for the newest period's summary and installs a fresh pager adapter. Selecting a
 * page asks for that page's summary, while binding a page asks for its chart, passing the chart
 * itself along. The presenter answers through the StepChartView callbacks, which fill the text
 * rows and circle progress view or build BarData for the chart they receive. selectedPeriod is the
 * state that the tab handler, the page listener, the adapter and the date formatter all read.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.DayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.StepInfo;
import com.beltedex.cocoband.mvp.presenter.StepPresenter;
import com.beltedex.cocoband.mvp.view.StepChartView;
import com.beltedex.cocoband.widget.adapter.PagerAdapterBase;
import com.beltedex.cocoband.widget.widget.SleepBarChart;
import com.beltedex.common.util.ClickUtils;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.HistoryData;
import com.beltedex.watchassistant.R;
import com.mellevia.circleprogressview.CircleProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportTrendFragment extends BaseFragment implements StepChartView {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.bottom_layout)
    protected LinearLayout bottomLayout;
    @BindView(R.id.viewpager_detail)
    protected ViewPager mViewpager;
    @BindView(R.id.period_day)
    TextView mTvPeriodDay;
    @BindView(R.id.period_week)
    TextView mTvPeriodWeek;
    @BindView(R.id.period_month)
    TextView mTvPeriodMonth;

    //笔形图
    @BindDimen(R.dimen.chart_divider_width)
    float lineWidth;
    @BindDimen(R.dimen.chart_text_size)
    float labelTextSize;
    @BindColor(R.color.color_c8c8c8)
    int chartLabelTextColor;
    @BindColor(R.color.color_becdd6)
    int chartNoDataTextColor;
    @BindColor(R.color.color_f0f0f0)
    int chartDividerColor;
    @BindColor(R.color.color_66c8e0)
    int primaryColor;

    @BindString(R.string.step_unit) String step;
    @BindString(R.string.km) String km;
    @BindString(R.string.minute) String minute;
    @BindString(R.string.killo_calory) String kCal;
    @BindString(R.string.miles) String miles;
    @BindString(R.string.times) String times;

    @BindString(R.string.step_title) String titleStep;
    @BindString(R.string.sport_distance) String titleDistance;
    @BindString(R.string.calory) String titleCalories;
    @BindString(R.string.total_step) String titleTotalStep;
    @BindString(R.string.day_step_ave) String titleAveStep;
    @BindString(R.string.title_ave_distance) String titleAveDistance;
    @BindString(R.string.title_ave_calories) String titleAveCalories;

    @BindString(R.string.today) String today;
    @BindString(R.string.yesterday) String yesterday;
    @BindString(R.string.one_week) String oneWeek;


    @BindView(R.id.linear_first)
    LinearLayout linearFirst;
    @BindView(R.id.text_first_unit)
    TextView textFirstUnit;
    @BindView(R.id.text_first_input)
    TextView textFirstInput;
    @BindView(R.id.text_first_title)
    TextView textFirstTitle;
    @BindView(R.id.linear_second)
    LinearLayout linearSecond;
    @BindView(R.id.text_second_unit)
    TextView textSecondUnit;
    @BindView(R.id.text_second_input)
    TextView textSecondInput;
    @BindView(R.id.text_second_title)
    TextView textSecondTitle;
    @BindView(R.id.text_third_input)
    TextView textThirdInput;
    @BindView(R.id.text_third_unit)
    TextView textThirdUnit;
    @BindView(R.id.text_third_title)
    TextView textThirdTitle;
    @BindView(R.id.text_fourth_input)
    TextView textFourthInput;
    @BindView(R.id.text_fourth_unit)
    TextView textFourthUnit;
    @BindView(R.id.text_fourth_title)
    TextView textFourthTitle;
    @BindView(R.id.linear_fifth)
    LinearLayout fifthLayout;
    @BindView(R.id.text_fifth_input)
    TextView textFifthInput;
    @BindView(R.id.text_fifth_unit)
    TextView textFifthUnit;
    @BindView(R.id.text_fifth_title)
    TextView textFifthTitle;
    @BindView(R.id.linear_bottom_first)
    LinearLayout linearBottomFirst;
    @BindView(R.id.progres_second)
    CircleProgressView progressSecond;

    StepPresenter presenter;

    /**
     * Period being shown: 0 is day, 1 is week, 2 is month. For any other value, onPageSelected and
     * bindPage load nothing.
     */
    private int selectedPeriod = 0;
    /**
     * The four pages are inflated once in initData. Every adapter from createAdapter is handed
     * this same list, so switching periods rebinds the same views rather than inflating new ones.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Hourly chart labels at four-hour steps. createHourFormatter picks one by integer-dividing x
     * by 4, so x from 0 to 3 gives the first entry, and x 24 or 25 gives the closing midnight
     * label.
     */
    private String[] timeLabels = { "00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "00:00" };

    public static SportTrendFragment newInstance() {
        return new SportTrendFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_sleep_trend;
    }

    @Override
    protected void initView() {
        // Injection must come first, because presenter is dereferenced on the next lines.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        mViewpager.setAdapter(createAdapter());
        // Loads today's summary so the panel matches the day tab, which initData marks as
        // selected.
        presenter.loadDayStep(DateUtils.now());
        mTvPeriodDay.setClickable(true);
        mTvPeriodMonth.setClickable(true);
        mTvPeriodWeek.setClickable(true);

    }

    @Override
    protected void initData() {
        mTvPeriodDay.setClickable(false);
        mTvPeriodMonth.setClickable(false);
        mTvPeriodWeek.setClickable(false);
        // Rotating the pager by 180 degrees reverses the swipe direction, so higher positions,
        // which hold older periods, lie to the left of page 0. Each page is rotated back by 180
        // degrees in the loop below so its content reads upright.
        mViewpager.setRotation(180);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (selectedPeriod) {
                    case 0: {
                        // Position counts back from now in days (86400000 ms each), so position 2
                        // loads the day two days ago.
                        presenter.loadDayStep(DateUtils.now() - position * 86400000L);
                        break;
                    }

                    case 1: {
                        // Week pages step back seven days per position. For example, position 1
                        // loads from now minus 604800000 ms.
                        presenter.loadMultiDayStep(DateUtils.now() - position * 86400000L * 7);
                        break;
                    }

                    case 2: {
                        // Month pages pass the position straight to DateUtils.monthStartMillis, as
                        // the month tab does with 0 for page 0.
                        presenter.loadMultiDayStepTrend(DateUtils.monthStartMillis(position));
                        break;
                    }

                    default: break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // init with four pages
        for (int i = 0; i < 4; i++) {
            // Only the layout's BarChart is used. The SleepBarChart in the same layout is hidden,
            // and each page gets the shared chart styling.
            View page = LayoutInflater.from(getActivity()).inflate(R.layout.trend_sleep_top, null);
            BarChart chart = (BarChart) page.findViewById(R.id.barchart_week_month_sleep);
            chart.setVisibility(View.VISIBLE);
            SleepBarChart chartDay = (SleepBarChart) page.findViewById(R.id.barchart_day_sleep);
            chartDay.setVisibility(View.GONE);
            styleChart(chart);
            page.setRotation(180);
            pageViews.add(page);
        }

        // set the period viewgroup
        mTvPeriodDay.setSelected(true);

        //set textview
        fifthLayout.setVisibility(View.GONE);
        // Sets the day layout as the default. The second row shows a unit but no title, and the
        // fifth row stays hidden until a multi-day summary arrives.
        textFirstTitle.setText(titleStep);
        textThirdTitle.setText(titleDistance);
        textFourthTitle.setText(titleCalories);

        textFirstUnit.setText(step);
        textSecondUnit.setText(times);
        textThirdTitle.setText(titleDistance);
        textThirdUnit.setText(km);
        textFourthUnit.setText(kCal);

        // set circle progress
        progressSecond.setHighLightLineColor(primaryColor);

        setupToolbar();
    }

    /**
     * Each tab marks itself selected, clears the other two, stores its period and loads the newest
     * period's summary. The adapter is then replaced so every page is rebound under the new
     * period.
     */
    @OnClick({R.id.period_day, R.id.period_week, R.id.period_month})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.period_day:

                mTvPeriodDay.setSelected(true);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(false);

                selectedPeriod = 0;
                presenter.loadDayStep(DateUtils.now());
                break;

            case R.id.period_week:

                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(true);
                mTvPeriodMonth.setSelected(false);

                selectedPeriod = 1;
                presenter.loadMultiDayStep(DateUtils.now());
                break;

            case R.id.period_month:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(true);

                selectedPeriod = 2;
                presenter.loadMultiDayStepTrend(DateUtils.monthStartMillis(0));
                break;

            default:
                break;
        }
        mViewpager.setAdapter(createAdapter());
    }

    private void setupToolbar() {
        setupToolbar(titleStep, toolbar);
        toolbar.inflateMenu(R.menu.share_menu);

        // Every menu item is reported as handled by returning true, but only share acts.
        // ClickUtils.isClickAllowed on the toolbar decides whether a tap may add another
        // ShareFragment.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        //防止重复点击，造成的重复点击
                        if(ClickUtils.isClickAllowed(toolbar)) {
                            addFragment(new ShareFragment(), "ShareFragment", true);
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Resets a chart to the shared look: no touch, zoom, legend, description or Y axes, a dashed
     * bottom X axis line in the primary colour, and empty BarData. bindPage calls this before each
     * load so bars from the previous period are dropped.
     */
    private void styleChart(BarChart chart) {

        chart.setNoDataText(getString(R.string.no_data));
        chart.setNoDataTextColor(chartNoDataTextColor);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setSelected(false);
        chart.setTouchEnabled(false);

        chart.getDescription().setEnabled(false);

        // legend (set to invisible)
        chart.getLegend().setEnabled(false);
        chart.setMaxVisibleValueCount(60);

        // disable scales
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        // set empty data
        chart.setData(new BarData());

        // set xaxis
        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(chartLabelTextColor);

        //设置虚线属性
        xAxis.enableAxisLineDashedLine(10f, 10f, 0f);
        xAxis.setAxisLineColor(primaryColor);

        // disable bot left
        YAxis leftYAxis = chart.getAxisLeft();

        leftYAxis.setEnabled(false);

        // disable bot right
        YAxis rightYAxis = chart.getAxisRight();

        rightYAxis.setEnabled(false);

    }

    /**
     * Binds each reused page to the current selectedPeriod. It sets the page's title and button,
     * restyles the chart and asks the presenter to fill that chart for the page's offset.
     */
    private class TrendPagerAdapter extends PagerAdapterBase {



        TrendPagerAdapter(List<View> views) {
            super(views);
        }

        @Override
        protected void bindPage(View view, int position) {

            BarChart chart = (BarChart) view.findViewById(R.id.barchart_week_month_sleep);

            ImageButton btnRight = (ImageButton) view.findViewById(R.id.btn_weight_right);

            TextView textView = (TextView) view.findViewById(R.id.text_weight_title);
            // Page 0 holds the newest period and hides the right button. Every other page shows
            // it.
            if (position == 0) {
                btnRight.setVisibility(View.INVISIBLE);
            } else {
                btnRight.setVisibility(View.VISIBLE);
            }
            switch (selectedPeriod) {
                case 0: {
                    // Same day offset as onPageSelected, so the chart and the summary refer to the
                    // same day.
                    long timeMillis = DateUtils.now() - position * 86400000L;
                    // The first two pages read as today and yesterday. Older days show month/day,
                    // for example 3/7.
                    if (position == 0) {
                        textView.setText(today);
                    } else if (position == 1) {
                        textView.setText(yesterday);
                    } else {
                        textView.setText(DateUtils.formatDate("M/d", timeMillis));
                    }

                    styleChart(chart);
                    // The presenter receives this page's chart and answers through showStepChart
                    // with the same chart.
                    presenter.loadDayStepNodeChart(timeMillis, chart);
                    break;
                }

                case 1: {

                    // Same week offset as onPageSelected. The title spans the first and last dates
                    // that DateUtils.getWeekDates returns.
                    long timeMillis = DateUtils.now() - position * 86400000L * 7;
                    List<Date> dateList = DateUtils.getWeekDates(timeMillis);

                    textView.setText(
                            DateUtils.formatDate("M/d", dateList.get(0).getTime()) + "-" +
                                    DateUtils.formatDate("M/d", dateList.get(dateList.size() - 1).getTime()));

                    styleChart(chart);
                    // The week chart is filled through showRangeChart or showAverageChart, which
                    // build bars from the week's dates.
                    presenter.loadMultiDayStepChart(timeMillis, chart);
                    break;
                }

                case 2: {

                    // Month pages use the same start value as onPageSelected. Their title spans
                    // the first and last dates that DateUtils.getMonthDates returns.
                    long timeMillis = DateUtils.monthStartMillis(position);
                    List<Date> dateList = DateUtils.getMonthDates(timeMillis);
                    textView.setText(
                            DateUtils.formatDate("M/d", dateList.get(0).getTime())  + "-" +
                                    DateUtils.formatDate("M/d", dateList.get(dateList.size() - 1).getTime()));

                    styleChart(chart);
                    presenter.loadMultiDayStepTrendChart(timeMillis, chart);
                    break;
                }

                default:
                    break;
            }
        }
    }

    //presenter inplement the view
    @Override
    public void showDaySteps(DayStepInfo dayStepInfo) {
        // Unpacks a single day's figures for the day layout, which shows goal progress in a
        // circle.
        showDayStats(dayStepInfo.getSteps(), dayStepInfo.getProgress(), dayStepInfo.getDistance(),
                dayStepInfo.getUnit(), dayStepInfo.getCalories());
    }

    @Override
    public void showRangeSteps(MultiDayStepInfo multiDayStepInfo) {
        // Unpacks multi-day totals and averages. showAverageSteps below fills the panel the same
        // way.
        showMultiDayStats(multiDayStepInfo.getTotalSteps(), multiDayStepInfo.getFinishTargetCount(),
                multiDayStepInfo.getUnit(), multiDayStepInfo.getAveDistance(), multiDayStepInfo.getAveCalories(),
                multiDayStepInfo.getAveSteps());
    }

    @Override
    public void showAverageSteps(MultiDayStepInfo multiDayStepInfo) {
        showMultiDayStats(multiDayStepInfo.getTotalSteps(), multiDayStepInfo.getFinishTargetCount(),
                multiDayStepInfo.getUnit(), multiDayStepInfo.getAveDistance(), multiDayStepInfo.getAveCalories(),
                multiDayStepInfo.getAveSteps());
    }

    /**
     * Day layout: the fifth row and the second row's text are hidden, and the circle shows
     * progress instead. Distance is formatted to two decimals, and unit picks the km or miles
     * label.
     */
    private void showDayStats(long steps, float progress, float distance, int unit, int calorie) {
        fifthLayout.setVisibility(View.GONE);
        textSecondUnit.setVisibility(View.GONE);
        textSecondInput.setVisibility(View.GONE);
        progressSecond.setVisibility(View.VISIBLE);

        textFirstTitle.setText(titleStep);
        textFirstInput.setText(String.valueOf(steps));
        textFirstUnit.setText(step);
        progressSecond.setProgress(progress);
        // The middle text is progress as a whole percent, truncated by the int cast, so 0.756
        // shows 75.
        progressSecond.setMiddleText(String.valueOf((int) (progress * 100)));

        textThirdTitle.setText(titleDistance);
        textThirdInput.setText(UiUtils.formatTwoDecimals(distance));
        // unit 0 means kilometres
        textThirdUnit.setText(unit == 0 ? km : miles);

        textFourthInput.setText(String.valueOf(calorie));
        textFourthUnit.setText(kCal);
        textFourthTitle.setText(titleCalories);
    }

    /**
     * Multi-day layout, the reverse of showDayStats. It shows the fifth row and the second row's
     * text instead of the circle, with the count of days that met the target in the second row and
     * average steps in the fifth.
     */
    private void showMultiDayStats(long totalSteps, int finishTarget, int unit, float aveDistance, int aveCalories, long aveSteps) {
        fifthLayout.setVisibility(View.VISIBLE);
        progressSecond.setVisibility(View.GONE);
        textSecondInput.setVisibility(View.VISIBLE);
        textSecondUnit.setVisibility(View.VISIBLE);


        textFirstTitle.setText(titleTotalStep);
        textFirstInput.setText(String.valueOf(totalSteps));
        textFirstUnit.setText(step);
        textSecondInput.setText(String.valueOf(finishTarget));

        textThirdTitle.setText(titleAveDistance);
        textThirdInput.setText(UiUtils.formatTwoDecimals(aveDistance));
        textThirdUnit.setText(unit == 0 ? km : miles);

        textFourthInput.setText(String.valueOf(aveCalories));
        textFourthUnit.setText(kCal);
        textFourthTitle.setText(titleAveCalories);

        textFifthTitle.setText(titleAveStep);
        textFifthInput.setText(String.valueOf(aveSteps));
        textFifthUnit.setText(step);
    }

    @Override
    public void showRangeChart(MultiDayStepInfo multiDayStepInfo, BarChart chart) {

        // A zero total clears the chart so it shows the no-data text set in styleChart rather than
        // a row of empty bars.
        if (multiDayStepInfo.getTotalSteps() == 0) {
            chart.clear();
        } else {
            // The same date formatter is also installed by buildDailyData, so the axis labels
            // follow getDateList either way.
            chart.getXAxis().setValueFormatter(createDateFormatter(multiDayStepInfo.getDateList()));
            chart.setData(buildDailyData(multiDayStepInfo.getDayStepInfoList(), multiDayStepInfo.getDateList(), chart));
        }
    }

    @Override
    public void showAverageChart(MultiDayStepInfo multiDayStepInfo, BarChart chart) {
        if (multiDayStepInfo.getTotalSteps() == 0) {
            chart.clear();
        } else {
            chart.getXAxis().setValueFormatter(createDateFormatter(multiDayStepInfo.getDateList()));
            chart.setData(buildDailyData(multiDayStepInfo.getDayStepInfoList(), multiDayStepInfo.getDateList(), chart));
        }
    }

    @Override
    public void showStepChart(List<StepInfo> stepInfo, BarChart chart) {

        // An empty list clears the chart to its no-data text. Otherwise 24 hourly bars are built.
        if (stepInfo.isEmpty()) {
            chart.clear();
        } else {
            chart.setData(buildHourlyData(stepInfo, chart));
        }
    }

    /**
     * Starts with 24 zero bars at x 0 to 23, then overwrites them with each StepInfo's steps, so
     * hours without a record stay at 0.
     */
    private BarData buildHourlyData(List<StepInfo> stepInfo, BarChart chart) {
        // 24小时数据
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            entries.add(new BarEntry(i, 0));
        }

        for (int i = 0; i < stepInfo.size(); i++) {

            StepInfo step = stepInfo.get(i);
            // timeNode is 1-based: node 1 fills x 0 and node 24 fills x 23. A node outside 1 to 24
            // throws IndexOutOfBoundsException, and a repeated node keeps the last value written.
            BarEntry entry = entries.get(step.getTimeNode() - 1);
             float sleep = step.getSteps();
            entry.setY(sleep);
        }

        // A zero bar at x 25 widens the X range past the last hour bar at 23.
        entries.add(new BarEntry(25,0));

        BarDataSet d = new BarDataSet(entries, "");
        d.setColor(primaryColor);

        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(d);
        BarData data = new BarData(sets);
        data.setDrawValues(false);
        // Narrow bars at 0.4 of a unit, with up to seven X labels from createHourFormatter.
        data.setBarWidth(0.4f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(createHourFormatter());

        return data;
    }

    /**
     * Builds one bar per date at x equal to its index, with y set to that day's walk count.
     * stepInfo must hold at least as many items as dateList, or get(i) throws.
     */
    private BarData buildDailyData(List<HistoryData> stepInfo, List<Date> dateList, BarChart chart) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            entries.add(new BarEntry(i, stepInfo.get(i).getWalkCount()));
        }

        BarDataSet d = new BarDataSet(entries, "");

        ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(d);
        BarData data = new BarData(dataSetList);
        data.setDrawValues(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(createDateFormatter(dateList));
        return data;
    }

    private IAxisValueFormatter createHourFormatter() {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Integer division maps x to a label: x 8 gives 2, which is "08:00", and x 11 also
                // gives 2. Each call is also written to DebugLog.
                int v = (int)value / 4;
                DebugLog.logFromObject(SportTrendFragment.this, "index >>>>> " + value);
                return timeLabels[v];
            }
        };
    }

    private IAxisValueFormatter createDateFormatter(final List<Date> dateList) {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index;
                // Indexes past the end clamp to the last date. With 7 dates, x 9 uses index 6.
                if ((int)value >= dateList.size()) {
                    index = dateList.size() - 1;
                } else {
                    index = (int)value;
                }
                // Both branches format as month/day, so week and month charts are labelled alike.
                if (selectedPeriod == 1) {
                    // week
                    return DateUtils.formatDate("M/d", dateList.get(index).getTime());
                } else {
                    return DateUtils.formatDate("M/d", dateList.get(index).getTime());
                }

            }
        };
    }

    /**
     * Each call wraps the shared pageViews list in a new adapter. Setting it on the pager makes
     * every page bind again under the current selectedPeriod.
     */
    private PagerAdapterBase createAdapter() {
        return new TrendPagerAdapter(pageViews);
    }
}
