/*
 * Shows heart-rate history one day per ViewPager page, with a line chart and a title on each page,
 * and three text views above it for the highest, average and lowest rate of the selected day. A
 * page's position counts days back from now. Binding a page asks ChartPresenter for that day's
 * chart, and selecting a page asks it for that day's stats; the results come back through
 * showChart and showRate. initData builds and styles four chart pages once. updateChart later
 * either puts new values into the chart's existing data set or builds a new one.
 */
package com.beltedex.cocoband.dashboard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.SingleRate;
import com.beltedex.cocoband.mvp.presenter.ChartPresenter;
import com.beltedex.cocoband.mvp.view.SingleRateChartView;
import com.beltedex.cocoband.widget.adapter.PagerAdapterBase;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HeartRateRecordFragment extends BaseFragment implements SingleRateChartView {
    /**
     * Page views shared with chartAdapter by reference. initData fills it with four inflated chart
     * layouts, so the pager offers positions 0 to 3, today back to three days ago.
     */
    private List<View> chartViews = new ArrayList<>();
    /**
     * Each page's chart, next button and title are looked up inside that page's own view, so
     * binding one page never touches another page's widgets.
     */
    private PagerAdapterBase chartAdapter = new PagerAdapterBase(chartViews) {
        @Override
        protected void bindPage(View view, int position) {
            LineChart lineChart = (LineChart) view.findViewById(R.id.line_chart);
            ImageButton nextButton = (ImageButton) view.findViewById(R.id.btn_right);
            TextView titleTextView = (TextView) view.findViewById(R.id.text_title);
            // Position 0 is today, and no later day exists, so its next button is hidden. The
            // button is made visible again on other positions because pages can be rebound.
            if (position == 0) {
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }

            // The int position is multiplied by a long, so the product is long and cannot overflow
            // here. For example, position 2 gives now minus 2 × 86,400,000 = 172,800,000 ms.
            long timestamp = DateUtils.now() - position * TimeUnit.DAYS.toMillis(1);
            if (position == 0) {
                // Positions 0 and 1 use the bound today/yesterday strings. Position 2 onward falls
                // through to a date formatted from the same timestamp, such as "2024-3-7" style
                // output with no zero padding.
                titleTextView.setText(today);
            } else if (position == 1) {
                titleTextView.setText(yesterday);
            } else {
                titleTextView.setText(DateUtils.formatDate("yyyy-M-d", timestamp));
            }

            // The page's own chart is handed to the presenter so the result can be drawn into it.
            // showChart accepts the target chart alongside the data for the same reason.
            presenter.loadRateChart(timestamp, lineChart);
        }
    };

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_highest_rate)
    TextView mTvHighestRate;

    @BindView(R.id.tv_ave_rate)
    TextView mTvAveRate;

    @BindView(R.id.tv_lowest_rate)
    TextView mTvLowestRate;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindString(R.string.today) String today;

    @BindString(R.string.yesterday) String yesterday;

    @BindString(R.string.data_statistics) String toolbarTitle;

    @BindString(R.string.no_heart_rate_data) String noData;

    @BindString(R.string.heart_rate_frequency) String mHeartRateFrequency;

    @BindColor(R.color.color_c8c8c8) int labelColor;

    @BindColor(R.color.color_ff6464) int lineColor;

    @BindColor(R.color.color_ffefef) int fillColor;

    @BindDimen(R.dimen.font_24) int fontSize;

    @Inject
    ChartPresenter presenter;

    public static HeartRateRecordFragment newInstance() {
        return new HeartRateRecordFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_rate_record;
    }

    @Override protected void initView() {
        // Injection must come before presenter is used; attachView precedes any load so results
        // have a view to reach.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        // This uses presenter, so it comes after attachView. Page binding calls
        // presenter.loadRateChart.
        mViewPager.setAdapter(chartAdapter);
        // This loads stats for today, matching page 0, which is selected when the pager starts.
        // Later days are loaded from onPageSelected.
        presenter.loadRateStats(DateUtils.now());
    }

    @Override protected void initData() {
        setupToolbar(mToolbar, toolbarTitle);
        // Exactly four day pages, covering today and the three days before it.
        for (int i = 0; i < 4; i++) {
            View chartView = LayoutInflater.from(getActivity()).inflate(R.layout.chart_day_rate, null);
            LineChart lineChart = (LineChart) chartView.findViewById(R.id.line_chart);

            setupChart(lineChart);

            // Each page is turned back by 180° to cancel the pager's rotation below (180 + 180 =
            // 360), so chart text stays upright.
            chartView.setRotation(180);

            chartViews.add(chartView);
        }
        // Rotating the whole pager reverses the swipe direction, so older days sit on the opposite
        // side from a normal pager while page 0 stays today.
        mViewPager.setRotation(180);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Uses the same "now minus position days" rule as bindPage, so the stats always
                // describe the day shown on the selected page.
                presenter.loadRateStats(DateUtils.now() - position * TimeUnit.DAYS.toMillis(1));
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupChart(LineChart lineChart) {
        // 设置lineChart的一些属性
        lineChart.getDescription().setEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setScaleEnabled(false);
        // An empty data list in updateChart calls clear(), which shows this no-data text in
        // labelColor.
        lineChart.setNoDataTextColor(labelColor);
        lineChart.setNoDataText(noData);
        lineChart.setTouchEnabled(false);
        // 24 × 60 = 1440 values. With value drawing disabled on the data set, this only sets the
        // threshold count.
        lineChart.setMaxVisibleValueCount(24 * 60);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);

        // 设置XY轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(5);
        // This and the second text-size call repeat earlier settings. labelColor, set later, is
        // the text color that applies.
        xAxis.setTextColor(labelColor);
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        // X labels are the entry x values divided by 60 and truncated; see MinuteToHourFormatter.
        xAxis.setValueFormatter(new MinuteToHourFormatter());

        // Four dashed reference lines at 50, 100, 150 and 200 take the place of y-axis labels,
        // which are turned off below. Each has 8-unit dashes and 8-unit gaps.
        LimitLine ll1 = new LimitLine(50f, "50");
        ll1.setLineColor(labelColor);
        ll1.setTextColor(labelColor);
        ll1.enableDashedLine(8f, 8f, 0f);

        LimitLine ll2 = new LimitLine(100f, "100");
        ll2.setLineColor(labelColor);
        ll2.setTextColor(labelColor);
        ll2.enableDashedLine(8f, 8f, 0f);

        LimitLine ll3 = new LimitLine(150f, "150");
        ll3.setLineColor(labelColor);
        ll3.setTextColor(labelColor);
        ll3.enableDashedLine(8f, 8f, 0f);

        LimitLine ll4 = new LimitLine(200f, "200");
        ll4.setLineColor(labelColor);
        ll4.setTextColor(labelColor);
        ll4.enableDashedLine(8f, 8f, 0f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The range is 0 to 230. The extra 30 above the top limit line at 200 leaves room for that
        // line and its "200" label.
        leftAxis.setAxisMaximum(200f + 30f);
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.addLimitLine(ll3);
        leftAxis.addLimitLine(ll4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * A view callback that draws a loaded day into the chart the presenter was given.
     */
    @Override public void showChart(List<SingleRate> data, LineChart chart) {
        updateChart(data, chart);
    }

    @Override
    public void showRate(int highest, int average, int lowest) {
        // The number part, from index 0 to the length of the number string, is styled black at
        // fontSize, and the unit string after it keeps the default style. For example, 72 gives
        // "72" plus the unit, with the span covering indices 0 to 2.
        SpannableString ss = UiUtils.buildColorSizeText(String.valueOf(highest) + mHeartRateFrequency, Color.BLACK, fontSize, 0, String.valueOf(highest).length());
        mTvHighestRate.setText(ss);

        ss = UiUtils.buildColorSizeText(String.valueOf(average) + mHeartRateFrequency, Color.BLACK, fontSize, 0, String.valueOf(average).length());
        mTvAveRate.setText(ss);

        ss = UiUtils.buildColorSizeText(String.valueOf(lowest) + mHeartRateFrequency, Color.BLACK, fontSize, 0, String.valueOf(lowest).length());
        mTvLowestRate.setText(ss);
    }

    private void updateChart(List<SingleRate> singleRates, LineChart lineChart) {
        // An empty list clears the chart. It does not keep the previous day's line, so the no-data
        // text appears instead.
        if (singleRates.isEmpty()) {
            lineChart.clear();
        } else {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < singleRates.size(); i++) {
                SingleRate singleRate = singleRates.get(i);
                long time = singleRate.getTime();
                int rate = singleRate.getRate();

                // Each SingleRate becomes an Entry with x = its time and y = its rate. Both are
                // widened to float by Entry.
                values.add(new Entry(time, rate));
            }

            // If a chart is rebound, its existing first data set is reused. Both notify calls are
            // needed so the data bounds and then the chart's axes are recomputed before the next
            // draw.
            if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
                ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(values);
                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            } else {
                // The first load for a chart builds and styles a single data set. Later loads
                // reuse it through the branch above.
                LineDataSet set = new LineDataSet(values, "DataSet 1");

                set.setColor(lineColor);
                set.setFillColor(fillColor);
                set.setDrawFilled(true);
                set.setDrawCircles(false);
                set.setLineWidth(2f);
                set.setDrawValues(false);
                // Circle radius and hole settings have no visible effect while setDrawCircles is
                // false.
                set.setCircleRadius(3f);
                // Alpha 65 out of 255 gives the filled area under the line a light tint of
                // fillColor.
                set.setFillAlpha(65);
                set.setDrawCircleHole(false);
                set.setHighlightEnabled(false);
                set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                // create a data object with the data sets
                LineData data = new LineData(set);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);

                // set data
                lineChart.setData(data);
            }
        }
    }

    /**
     * Turns an x-axis value into an integer by dividing by 60 and dropping the fraction.
     */
    private static class MinuteToHourFormatter implements IAxisValueFormatter {

        @Override public String getFormattedValue(float value, AxisBase axis) {
            DebugLog.logTagged("HeartRateRecordFragment", "value >>>>>> " + value);
            // For example, 150 / 60 = 2.5, which is truncated to "2". Negative values truncate
            // toward zero.
            return String.valueOf((int) (value / 60f));
        }

    }
}
