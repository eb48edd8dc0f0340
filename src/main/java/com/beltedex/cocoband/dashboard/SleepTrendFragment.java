/*
 * Drives a sleep screen that shows day, week or month sleep figures above a pager of chart pages,
 * where each page is one earlier day, week or month. A period tab or a page swipe asks the
 * injected SleepPresenter for a summary of the chosen date, and each bound page asks it for that
 * page's chart. The SleepChartView callbacks here fill the summary fields and the charts with
 * those results. The field periodIndex is the shared state: the tab handler sets it, and the page
 * listeners, page binding, visibility rules and bar building all read it to pick the day, week or
 * month branch.
 */
package com.beltedex.cocoband.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.bean.SleepDayDateBean;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.mvp.presenter.SleepPresenter;
import com.beltedex.cocoband.mvp.view.SleepChartView;
import com.beltedex.cocoband.widget.adapter.PagerAdapterBase;
import com.beltedex.cocoband.widget.widget.SleepBarChart;
import com.beltedex.common.util.ClickUtils;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.SleepRecord;
import com.mellevia.circleprogressview.CircleProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SleepTrendFragment extends BaseFragment implements SleepChartView {

    @BindView(R.id.viewpager_detail)
    ViewPager mViewPager;
    @BindView(R.id.image_fifth)
    ImageView imageFifth;
    @BindView(R.id.image_fourth)
    ImageView imageFourth;
    @BindView(R.id.image_third)
    ImageView imageThird;
    @BindView(R.id.text_fifth_input)
    TextView textFifthInput;
    @BindView(R.id.text_fifth_title)
    TextView textFifthTitle;
    @BindView(R.id.text_fifth_unit)
    TextView textFifthUnit;
    @BindView(R.id.text_fifth_input_2)
    TextView textFifthInput2;
    @BindView(R.id.text_fifth_unit_2)
    TextView textFifthUnit2;
    @BindView(R.id.text_first_input)
    TextView textFirstInput;
    @BindView(R.id.text_first_input_2)
    TextView textFirstInput2;
    @BindView(R.id.text_first_title)
    TextView textFirstTitle;
    @BindView(R.id.text_first_unit)
    TextView textFirstUnit;
    @BindView(R.id.text_first_unit_2)
    TextView textFirstUnit2;
    @BindView(R.id.text_fourth_input)
    TextView textFourthInput;
    @BindView(R.id.text_fourth_input_2)
    TextView textFourthInput2;
    @BindView(R.id.text_fourth_title)
    TextView textFourthTitle;
    @BindView(R.id.text_fourth_unit)
    TextView textFourthUnit;
    @BindView(R.id.text_fourth_unit_2)
    TextView textFourthUnit2;
    @BindView(R.id.text_second_input)
    TextView textSecondInput;
    @BindView(R.id.text_second_title)
    TextView textSecondTitle;
    @BindView(R.id.text_second_unit)
    TextView textSecondUnit;
    @BindView(R.id.text_third_input)
    TextView textThirdInput;
    @BindView(R.id.text_third_input_2)
    TextView textThirdInput2;
    @BindView(R.id.text_third_title)
    TextView textThirdTitle;
    @BindView(R.id.text_third_unit)
    TextView textThirdUnit;
    @BindView(R.id.text_third_unit_2)
    TextView textThirdUnit2;
    @BindView(R.id.progres_second)
    CircleProgressView progressSecond;
    @BindView(R.id.weight_status)
    ImageView weightStatus;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.period_day)
    TextView mTvPeriodDay;
    @BindView(R.id.period_week)
    TextView mTvPeriodWeek;
    @BindView(R.id.period_month)
    TextView mTvPeriodMonth;
    @BindView(R.id.linear_fifth)
    LinearLayout linearFifth;
    @BindView(R.id.linear_fourth)
    LinearLayout linearFourth;
    @BindView(R.id.linear_bottom_second)
    LinearLayout linearBottomSecond;

    /**
     * Handles the three period tabs. It marks only the tapped tab as selected and requests that
     * period's summary for the current time. It then installs a fresh adapter, so every page is
     * bound again with the charts of the new period.
     */
    @OnClick({R.id.period_day, R.id.period_week, R.id.period_month})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.period_day:
                mTvPeriodDay.setSelected(true);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(false);
                // periodIndex is stored before the adapter is replaced at the end of this method,
                // because bindPage and the page listeners read it.
                periodIndex = 0;
                presenter.loadDaySleep(DateUtils.now());
                break;
            case R.id.period_week:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(true);
                mTvPeriodMonth.setSelected(false);
                periodIndex = 1;
                presenter.loadMultiDaySleep(DateUtils.now());
                break;
            case R.id.period_month:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(true);
                periodIndex = 2;
                presenter.loadMultiDaySleepTrend(DateUtils.now());
                break;
            default:
                break;
        }
        // Runs for any of the three ids, so even the default branch rebuilds the pages with the
        // unchanged periodIndex.
        mViewPager.setAdapter(createAdapter());
    }

    @BindColor(R.color.bg_purple)
    int bgPurple;
    @BindColor(R.color.color_becdd6)
    int chartNoDataTextColor;
    @BindColor(R.color.color_c8c8c8)
    int chartLabelTextColor;
    @BindColor(R.color.color_5078c8)
    int sleepBarColor;
    @BindColor(R.color.sleep_light)
    int lightSleepColor;
    @BindColor(R.color.medium_purple)
    int mediumPurple;

    @BindString(R.string.minute_short)
    String minute;
    @BindString(R.string.hour_short)
    String hour;
    @BindString(R.string.times)
    String times;
    @BindString(R.string.sleep)
    String toolbarTitle;
    @BindString(R.string.poor_sleep)
    String poorSleep;
    @BindString(R.string.lack_sleep)
    String lackSleep;
    @BindString(R.string.good_sleep)
    String goodSleep;
    @BindString(R.string.one_week)
    String oneWeek;
    @BindString(R.string.one_day_sleep)
    String oneDaySleep;
    @BindString(R.string.today)
    String today;
    @BindString(R.string.yesterday)
    String yesterday;
    @BindString(R.string.day_ave_sleep)
    String dayAveSleep;


    /**
     * The four page views inflated in initView. The same list is passed to every adapter that
     * createAdapter builds, so switching period reuses these views rather than inflating new ones.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Filled by AppComponent injection in initView, and must be set before any load or callback
     * runs.
     */
    SleepPresenter presenter;
    // 0 = day, 1 = week, 2 = month
    private int periodIndex;

    public static SleepTrendFragment newInstance() {
        return new SleepTrendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_sleep_trend;
    }

    /**
     * Injects the presenter, attaches this fragment as its view, builds the pages and loads
     * today's summary. Injection must come first, because attachView and every later load go
     * through the injected field.
     */
    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        setPresenter(presenter);
        // Reloads the summary whenever a page becomes current. Position 0 is the newest period and
        // each step goes one period further back.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (periodIndex) {
                    case 0:
                        // A day is 86400000 ms, so page 3 asks for the summary of three days
                        // before now.
                        presenter.loadDaySleep(DateUtils.now() - (position * 86400000L));
                        break;
                    case 1:
                        // A week is 7 × 86400000 = 604800000 ms, so page 2 asks for the week of
                        // the moment fourteen days back.
                        presenter.loadMultiDaySleep(DateUtils.now() - (position * 7 * 86400000L));
                        break;
                    case 2:
                        presenter.loadMultiDaySleepTrend(DateUtils.monthStartMillis(position));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds exactly four pages, so at most four periods back can be reached in any mode.
        for (int i = 0; i < 4; i++) {
            View inflate = LayoutInflater.from(App.getContext()).inflate(R.layout.trend_sleep_top, null);
            // Pages are turned back upright inside the rotated pager
            inflate.setRotation(180);
            pageViews.add(inflate);
        }
        presenter.loadDaySleep(DateUtils.now());
        mTvPeriodDay.setClickable(true);
        mTvPeriodWeek.setClickable(true);
        mTvPeriodMonth.setClickable(true);
        mViewPager.setAdapter(createAdapter());
        // The fifth field is the awake count, so its unit is the times string instead of a time
        // unit.
        textFifthUnit.setText(times);
    }

    /**
     * Sets the titles, units and colours that are the same for every period. Only the first and
     * second titles change later, in resetVisibility.
     */
    private void bindStaticTexts() {
        textFirstTitle.setText(oneDaySleep);
        textThirdTitle.setText(getString(R.string.deep_sleep));
        textFourthTitle.setText(R.string.light_sleep);
        textFourthUnit.setVisibility(View.VISIBLE);
        textFifthTitle.setText(getString(R.string.wake));
        textFirstUnit.setText(hour);
        textSecondUnit.setText(times);
        // The minute fields of the first, third and fourth rows are shown here. setTimeText later
        // hides only the hour parts when a value fits in one hour.
        textFirstInput2.setVisibility(View.VISIBLE);
        textFirstUnit2.setVisibility(View.VISIBLE);
        textFirstUnit2.setText(minute);
        textThirdUnit.setText(hour);
        textThirdInput2.setVisibility(View.VISIBLE);
        textThirdUnit2.setVisibility(View.VISIBLE);
        textThirdUnit2.setText(minute);
        textFourthUnit.setText(hour);
        textFourthInput2.setVisibility(View.VISIBLE);
        textFourthUnit2.setVisibility(View.VISIBLE);
        textFourthUnit2.setText(minute);
        // The quality ring is drawn grey with a purple highlight. showDaySleep and
        // showMultiDaySummary set its progress to 1, and showNoData sets it to 0.
        progressSecond.setCircleColor(Color.GRAY);
        progressSecond.setHighLightLineColor(bgPurple);
    }

    /**
     * Each call returns a new adapter over the shared pageViews list, which is how a tab switch
     * forces every page to be bound again.
     */
    protected PagerAdapterBase createAdapter() {
        return new SleepPagerAdapter(pageViews);
    }

    @Override
    protected void initData() {
        setupToolbar();
        mTvPeriodDay.setClickable(false);
        mTvPeriodWeek.setClickable(false);
        mTvPeriodMonth.setClickable(false);
        bindStaticTexts();
        // Day is the starting period, which matches periodIndex starting at 0 and the day load
        // made in initView.
        mTvPeriodDay.setSelected(true);
        // Rotated so that swiping moves back in time
        mViewPager.setRotation(180);
        // Registers the same page-selection handling as initView, mapping a page position to the
        // matching day, week or month load.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (periodIndex) {
                    case 0:
                        presenter.loadDaySleep(DateUtils.now() - (position * 86400000L));
                        break;
                    case 1:
                        presenter.loadMultiDaySleep(DateUtils.now() - (position * 7 * 86400000L));
                        break;
                    case 2:
                        presenter.loadMultiDaySleepTrend(DateUtils.monthStartMillis(position));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Adapter whose pages are the shared views. Each page is filled through bindPage for the
     * current periodIndex.
     */
    private class SleepPagerAdapter extends PagerAdapterBase {

        SleepPagerAdapter(List<View> pageViews) {
            super(pageViews);
        }

        /**
         * Shows the day chart or the range chart for this page's period, sets the page title, and
         * asks the presenter to fill the chart shown.
         */
        @Override
        protected void bindPage(View view, int position) {
            SleepBarChart dayChart = (SleepBarChart) view.findViewById(R.id.barchart_day_sleep);
            BarChart rangeChart = (BarChart) view.findViewById(R.id.barchart_week_month_sleep);
            TextView dayName = (TextView) view.findViewById(R.id.text_weight_title);
            ImageButton rightBtn = (ImageButton) view.findViewById(R.id.btn_weight_right);
            // The right button is hidden on position 0, the current period, because no newer page
            // exists after it.
            if (position == 0) {
                rightBtn.setVisibility(View.INVISIBLE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
            }
            switch (periodIndex) {
                case 0:
                    rangeChart.setVisibility(View.GONE);
                    dayChart.setVisibility(View.VISIBLE);
                    // Same day offset as the page listener, so the title and chart of a page match
                    // the summary loaded when that page is selected.
                    long millis = DateUtils.now() - (position * 86400000L);
                    // Position 0 shows the today string and 1 the yesterday string. From 2 on, the
                    // date is shown as month/day, for example 3/14.
                    if (position == 0) {
                        dayName.setText(today);
                    } else if (position == 1) {
                        dayName.setText(yesterday);
                    } else {
                        dayName.setText(DateUtils.formatDate("M/d", millis));
                    }
                    presenter.loadDaySleepChart(millis, dayChart);
                    break;
                case 1:
                    dayChart.setVisibility(View.GONE);
                    rangeChart.setVisibility(View.VISIBLE);
                    // The title spans the first and last dates that getWeekDates returns for the
                    // week containing weekMillis.
                    long weekMillis = DateUtils.now() - (position * 86400000L * 7L);
                    List<Date> weekDates = DateUtils.getWeekDates(weekMillis);
                    dayName.setText(DateUtils.formatDate("M/d", weekDates.get(0).getTime()) + "-" + DateUtils.formatDate("M/d", weekDates.get(weekDates.size() - 1).getTime()));
                    // Styling is applied on every bind because the same chart view is reused
                    // across adapters and periods.
                    styleBarChart(rangeChart);
                    presenter.loadMultiDaySleepChart(weekMillis, rangeChart);
                    break;
                case 2:
                    dayChart.setVisibility(View.GONE);
                    rangeChart.setVisibility(View.VISIBLE);
                    // Month pages go back by calendar months through monthStartMillis, not by a fixed
                    // millisecond step, because months differ in length.
                    long monthMillis = DateUtils.monthStartMillis(position);
                    List<Date> monthDates = DateUtils.getMonthDates(monthMillis);
                    dayName.setText(DateUtils.formatDate("M/d", monthDates.get(0).getTime()) + "-" + DateUtils.formatDate("M/d", monthDates.get(monthDates.size() - 1).getTime()));
                    styleBarChart(rangeChart);
                    presenter.loadMultiDaySleepTrendChart(monthMillis, rangeChart);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts a day's sleep info into a SleepDayDateBean for the custom day chart. It copies
     * counts, times, quality and the status, time-point and duration arrays. A null info clears
     * the chart instead.
     */
    @Override
    public void showDayChart(DaySleepInfo sleepInfo, SleepBarChart chart) {
        if (sleepInfo != null) {
            SleepDayDateBean sleepDayDateBean = new SleepDayDateBean();
            sleepDayDateBean.setAwakeCount(sleepInfo.getAwakeCount());
            sleepDayDateBean.setDate(sleepInfo.getDate());
            sleepDayDateBean.setDeepTime(sleepInfo.getDeepTime());
            sleepDayDateBean.setLightTime(sleepInfo.getLightTime());
            sleepDayDateBean.setSleepStatusArray(sleepInfo.getStatusArray());
            sleepDayDateBean.setSleepTime(sleepInfo.getSleepTotalTime());
            sleepDayDateBean.setTimePointArray(sleepInfo.getTimeOfStatus());
            sleepDayDateBean.setSleepQuality(sleepInfo.getQuality());
            sleepDayDateBean.setDurationTimeArray(sleepInfo.getDurationTimeArray());
            chart.setSleepDataBean(sleepDayDateBean);
        } else {
            chart.clearData();
        }
    }

    /**
     * Fills the day summary. The titles and visibility are reset first, so fields left over from
     * week or month mode are put back into day layout before the values are written.
     */
    @Override
    public void showDaySleep(DaySleepInfo sleepInfo) {
        resetVisibility();
        textSecondTitle.setText(getString(R.string.sleep_quality));
        if (sleepInfo == null) {
            showNoData();
        } else {
            // The ring is always full for a day with data. The sleep quality is shown as its
            // middle text, not as a ratio.
            progressSecond.setProgress(1f);
            setTimeText(sleepInfo.getSleepTotalTime(), textFirstInput, textFirstUnit, textFirstInput2);
            setTimeText(sleepInfo.getDeepTime(), textThirdInput, textThirdUnit, textThirdInput2);
            setTimeText(sleepInfo.getLightTime(), textFourthInput, textFourthUnit, textFourthInput2);
            textFifthInput.setText(String.valueOf(sleepInfo.getAwakeCount()));
            // Quality 0, 1 and 2 map to poor, lack and good sleep. Any other value leaves the
            // ring's middle text as it was.
            switch (sleepInfo.getQuality()) {
                case 0:
                    progressSecond.setMiddleText(poorSleep);
                    break;
                case 1:
                    progressSecond.setMiddleText(lackSleep);
                    break;
                case 2:
                    progressSecond.setMiddleText(goodSleep);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Week summary callback. A null result zeroes every field through showNoData, otherwise the
     * averages and the target count are shown.
     */
    @Override
    public void showRangeSleep(MultiDaySleepInfo weekSleep) {
        resetVisibility();
        if (weekSleep == null) {
            showNoData();
        } else {
            showMultiDaySummary(weekSleep);
        }
    }

    /**
     * A null info or an empty day list clears the chart, so it shows the no-data text and colour
     * set in styleBarChart. Otherwise one bar is built per record.
     */
    @Override
    public void showRangeChart(MultiDaySleepInfo multiDaySleepInfo, BarChart chart) {
        if (multiDaySleepInfo == null || multiDaySleepInfo.getDaySleepInfoList().isEmpty()) {
            chart.clear();
        } else {
            chart.setData(buildBarData(multiDaySleepInfo.getDaySleepInfoList(), chart));
        }
    }

    /**
     * Month summary callback. It is handled in the same way as the week summary, through the
     * shared multi-day display.
     */
    @Override
    public void showAverageSleep(MultiDaySleepInfo monthSleepAve) {
        resetVisibility();
        if (monthSleepAve == null) {
            showNoData();
        } else {
            showMultiDaySummary(monthSleepAve);
        }
    }

    /**
     * Month chart callback. It builds its data through buildBarData, which picks the month labels
     * because periodIndex is 2.
     */
    @Override
    public void showAverageChart(MultiDaySleepInfo multiDaySleepInfo, BarChart chart) {
        if (multiDaySleepInfo == null || multiDaySleepInfo.getDaySleepInfoList().isEmpty()) {
            chart.clear();
        } else {
            chart.setData(buildBarData(multiDaySleepInfo.getDaySleepInfoList(), chart));
        }
    }

    /**
     * Prepares a week or month bar chart to be display only: no touch, pinch or scale, no
     * description, legend, grid or side axes, and a bottom x axis with one label per whole index.
     */
    protected void styleBarChart(BarChart chart) {
        chart.setNoDataText(getString(R.string.no_data));
        chart.setNoDataTextColor(chartNoDataTextColor);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setSelected(false);
        chart.setTouchEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(chartLabelTextColor);
        xAxis.setTextColor(Color.parseColor("#c8c8c8"));
        // Granularity 1 keeps axis labels on whole x values, which match the integer bar indices
        // from buildBarData.
        xAxis.setGranularity(1f);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setFitBars(true);
    }

    /**
     * Sets the title, adds the share menu and opens ShareFragment with a bundle whose "SleepInfo"
     * key holds the same text. The fragment is added only when ClickUtils.isClickAllowed returns
     * true for the toolbar.
     */
    private void setupToolbar() {
        setupToolbar(toolbarTitle, mToolbar);
        mToolbar.inflateMenu(R.menu.share_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        if (ClickUtils.isClickAllowed(mToolbar)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("SleepInfo", "SleepInfo");
                            addFragment(new ShareFragment(), "ShareFragment", true, bundle);
                        }
                        break;
                    default:
                        break;
                }
                // Returns true for every item, including ids other than share.
                return true;
            }
        });
    }

    /**
     * Switches the summary area between day and range layouts. Day shows the three status images
     * and the quality ring and hides the second number and its unit. Week and month hide the
     * images and the ring and show the number.
     */
    private void resetVisibility() {
        imageFifth.setVisibility(periodIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        imageFourth.setVisibility(periodIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        imageThird.setVisibility(periodIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        textSecondInput.setVisibility(periodIndex == 0 ? View.GONE : View.VISIBLE);
        textSecondUnit.setVisibility(periodIndex == 0 ? View.GONE : View.VISIBLE);
        progressSecond.setVisibility(periodIndex == 0 ? View.VISIBLE : View.GONE);
        // For week and month the first figure is a daily average and the second the
        // target-completion count, so their titles change.
        textFirstTitle.setText(periodIndex == 0 ? oneDaySleep : dayAveSleep);
        textSecondTitle.setText(getString(periodIndex == 0 ? R.string.sleep_quality : R.string.target_completion));
    }

    /**
     * Makes one bar per record at x = 0, 1, 2 and so on, with height equal to the record's total
     * sleep divided by 60. For example, a total of 480 becomes a bar of height 8.
     */
    private BarData buildBarData(final List<SleepRecord> sleepRecordList, BarChart chart) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < sleepRecordList.size(); i++) {
            barEntries.add(new BarEntry(i, sleepRecordList.get(i).getSleepTotalTime() / 60));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(sleepBarColor);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setDrawValues(false);
        // A width of 0.6 leaves a gap between bars that are one x unit apart.
        barData.setBarWidth(.6f);
        XAxis xAxis = chart.getXAxis();
        // Asks for seven x labels, one for each bar of a week.
        xAxis.setLabelCount(7);
        switch (periodIndex) {
            case 1:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Week labels cycle through the day_of_week array by bar index modulo 7,
                        // so x = 0 takes the first name and x = 9 takes the third.
                        return Arrays.asList(getResources().getStringArray(R.array.day_of_week)).get((int) (value % 7));
                    }
                });
                break;
            case 2:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Month labels show the date of the bar's own record, clamped to the
                        // last record. For a 30-record list, x = 10 shows record 10.
                        int index = (int) value >= sleepRecordList.size() ? sleepRecordList.size() - 1 : (int) value;
                        return DateUtils.formatDate("M/d", sleepRecordList.get(index).getTimestamp());
                    }
                });
                break;
            // For periodIndex 0 the axis formatter is left as it was, since day pages show the
            // custom day chart instead.
            default:
                break;
        }
        return barData;
    }

    /**
     * Writes zero into every summary number, puts NA in the ring and empties it. This is the
     * display for a missing day, week or month result.
     */
    private void showNoData() {
        textSecondInput.setText("0");
        textFirstInput.setText("0");
        textFirstInput2.setText("0");
        textFourthInput.setText("0");
        textFourthInput2.setText("0");
        textThirdInput.setText("0");
        textThirdInput2.setText("0");
        textFifthInput.setText("0");
        textFifthInput2.setText("0");
        progressSecond.setMiddleText("NA");
        progressSecond.setProgress(0);
    }

    /**
     * Shows the week or month averages as hour and minute pairs and the count of days that met the
     * target. It does not write the awake-count field.
     */
    private void showMultiDaySummary(MultiDaySleepInfo multiDaySleepInfo) {
        progressSecond.setProgress(1f);
        setTimeText(multiDaySleepInfo.getAveSleep(), textFirstInput, textFirstUnit, textFirstInput2);
        setTimeText(multiDaySleepInfo.getAveDeep(), textThirdInput, textThirdUnit, textThirdInput2);
        setTimeText(multiDaySleepInfo.getAveLight(), textFourthInput, textFourthUnit, textFourthInput2);
        // Appending an empty string turns the count into text. setText with a bare int would look
        // it up as a resource id instead.
        textSecondInput.setText(multiDaySleepInfo.getFinishTargetCount() + "");
        textSecondTitle.setText(getString(R.string.target_completion));
    }

    /**
     * Splits a minute count into hour and minute fields. For 135, the hour field shows 2 and the
     * minute field 15. Up to 60, including exactly 60, the hour field and its unit are hidden and
     * the whole value goes in the minute field. If any view is null nothing is changed.
     */
    public void setTimeText(int length, TextView firstTextView, TextView firstTextUnit, TextView secondTextView) {
        if (firstTextView == null || firstTextUnit == null || secondTextView == null) {
            return;
        }
        if (length <= 60) {
            firstTextView.setVisibility(View.GONE);
            firstTextUnit.setVisibility(View.GONE);
            secondTextView.setText(String.valueOf(length));
        } else {
            firstTextView.setVisibility(View.VISIBLE);
            firstTextUnit.setVisibility(View.VISIBLE);
            firstTextView.setText(String.valueOf(length / 60));
            secondTextView.setText(String.valueOf(length % 60));
        }
    }
}
