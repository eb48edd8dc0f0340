/*
 * Runs a blood-pressure measuring screen. A button toggles measuring through
 * MeasureBloodPresenter, a header shows the last record, a status icon and text, and a histogram,
 * and a RecyclerView lists readings. While measuring, an Rx interval randomizes the histogram
 * every 220 ms on the main thread until a stop or result disposes it. Leaving for the chart or
 * info screen first stops recording and passes the last result level to finishMeasure. initData
 * creates the header views, and initView then attaches the presenter and enables controls.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.MeasureBloodPresenter;
import com.beltedex.cocoband.mvp.view.MeasureBloodView;
import com.beltedex.cocoband.widget.adapter.BloodMeasureAdapter;
import com.beltedex.cocoband.widget.widget.HistogramView;
import com.beltedex.common.util.ClickUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MeasureBloodFragment extends BaseFragment implements View.OnClickListener, MeasureBloodView {
    /**
     * 52 × 3 = 156 dp converted to pixels, plus 10 px. It is computed once, when the class loads,
     * from the application context.
     */
    private static final int histogramMaxHeight = UiUtils.dpToPxInt(52 * 3, App.getContext()) + 10;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.measure_btn) Button measureBtn;
    @BindView(R.id.recycler_blood) RecyclerView bloodRecycler;

    private BloodMeasureAdapter adapter;
    private HistogramView histogram;
    private TextView heartRateText;
    private LinearLayout statusLayout;
    private ImageView statusIcon;
    private TextView bloodPressureText;
    private TextView bloodText;
    private TextView enterChartText;
    private LinearLayout simpleLayout;
    private TextView timeText;
    private TextView warningText;
    private Disposable refreshSubscription;
    /**
     * The level from the latest showReading. It stays 0 until a reading arrives.
     */
    private int currentLevel;

    @Inject
    MeasureBloodPresenter presenter;

    public static MeasureBloodFragment newInstance() {
        return new MeasureBloodFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_measure_blood;
    }

    @Override protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // Loads the last record first. An optional "measure" argument then starts measuring at
        // once when the screen opens.
        presenter.loadLastRecord();
        //进入fragment时根据参数判断是否需要开始测量血压
        if (getArguments() != null && !getArguments().isEmpty()) {
            if (getArguments().getBoolean("measure", false)) {
                presenter.toggleMeasure();
            }
        }

        // enterChartText is only assigned in initData, so initData must already have run when this
        // executes. Both controls are disabled there and enabled here once the presenter is
        // attached.
        measureBtn.setEnabled(true);
        enterChartText.setEnabled(true);
    }

    @Override protected void initData() {
        measureBtn.setEnabled(false);
        setupToolbar(R.string.blood_pressure, toolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        bloodRecycler.setLayoutManager(layoutManager);

        // The header is inflated without a parent and handed to the adapter. All the header
        // widgets below are found inside it, not in the fragment layout.
        View headerView = LayoutInflater.from(App.getContext()).inflate(R.layout.measure_blood_header_item, null);
        adapter = new BloodMeasureAdapter();
        adapter.addHeaderView(headerView);
        bloodRecycler.setAdapter(adapter);
        bloodRecycler.setNestedScrollingEnabled(false);


        histogram = (HistogramView) headerView.findViewById(R.id.histogram);
        bloodPressureText = (TextView) headerView.findViewById(R.id.blood_high_low_tv);
        heartRateText = (TextView) headerView.findViewById(R.id.heart_tv);
        statusLayout = (LinearLayout) headerView.findViewById(R.id.status_ll);
        statusIcon = (ImageView) headerView.findViewById(R.id.blood_iv);
        bloodText = (TextView) headerView.findViewById(R.id.blood_tv);
        enterChartText = (TextView) headerView.findViewById(R.id.enter_chart_tv);
        simpleLayout = (LinearLayout) headerView.findViewById(R.id.blood_simple_ll);
        timeText = (TextView) headerView.findViewById(R.id.time_top_tv);
        warningText = (TextView) headerView.findViewById(R.id.warning_tv);
        //header中的图表入口默认不可点击
        enterChartText.setEnabled(false);

        measureBtn.setOnClickListener(this);
        enterChartText.setOnClickListener(this);

        toolbar.inflateMenu(R.menu.pressure_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                // Opens the info screen only when the click passes isClickAllowed and the presenter
                // exists; measuring stops and the level is saved before leaving.
                if (ClickUtils.isClickAllowed(toolbar) && null != presenter) {
                    presenter.stopRecording();
                    presenter.finishMeasure(currentLevel);
                    addFragment(new AboutBloodPressureFragment(), AboutBloodPressureFragment.class.getSimpleName(), true);
                }
                // Returning false reports the item click as not consumed.
                return false;
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops the histogram timer from firing into a destroyed view.
        // stopRecording ends any measurement in progress.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) refreshSubscription.dispose();
        if(null != presenter){
            presenter.stopRecording();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.measure_btn:
                // The same button both starts and pauses measuring. The presenter decides which,
                // and calls back showMeasuring or showMeasureStopped.
                presenter.toggleMeasure();
                break;
            case R.id.enter_chart_tv:
                presenter.stopRecording();
                presenter.finishMeasure(currentLevel);
                addFragment(new BloodPressureChartFragment(), BloodPressureChartFragment.class.getSimpleName(), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDisconnected() {
        showToastRes(R.string.device_disconnected);
    }

    @Override
    public void showSyncing() {
        showToastRes(R.string.device_syncing);
    }

    @Override
    public void showMeasuring() {
        if (histogram != null) {
            // The bars start at full height. The timer then redraws them at random heights up to
            // the same maximum.
            histogram.setHigh(histogramMaxHeight);
        }
        measureBtn.setText(R.string.pause);
        //每220ms刷新一次柱状图
        int period = 220;
        // Each new call replaces the stored subscription without disposing the old one, so it must
        // be paired with showMeasureStopped or showReading.
        refreshSubscription = Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) {
                        if (histogram != null) {
                            histogram.setRandomHigh(histogramMaxHeight);
                        }
                    }
                });
    }

    @Override
    public void showMeasureStopped() {
        measureBtn.setText(R.string.measure);
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) refreshSubscription.dispose();
    }

    @Override public void showReadings(ArrayList<BloodPressurePacket> data) {
        // The adapter is given no times for this list, unlike showReadingsWithTimes. In both cases
        // the readings are then handed back to the presenter.
        adapter.refreshReadings(data);
        adapter.setTimes(null);
        presenter.showRecords(data);
    }

    @Override public void showReadingsWithTimes(ArrayList<BloodPressurePacket> data, List<Long> times) {
        adapter.setReadings(data);
        adapter.setTimes(times);
        presenter.showRecords(data);
    }

    @Override
    public void showLastRecord(String time, int... tags) {
        statusLayout.setVisibility(View.VISIBLE);
        warningText.setVisibility(View.GONE);
        // tags must hold at least two values. For example, 120 and 80 give "120/80".
        bloodPressureText.setText(tags[0] + "/" + tags[1]);
        timeText.setText(time);
    }

    @Override
    public void showMeasureTip() {
        statusLayout.setVisibility(View.GONE);
        warningText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoRecord() {
        // With no record, the histogram is shown at full height.
        histogram.setHigh(histogramMaxHeight);

    }

    @Override
    public void showCount(int count) {
        // Integer division runs first. If the maximum were 478 px, then 478/6 = 79, and a count of
        // 2 gives 478 − 158 = 320, while a count of 6 gives 4.
        histogram.setHigh(histogramMaxHeight - histogramMaxHeight/6 * count);

    }

    @Override
    public void showReading(int iconId, int recommendId, int color, int level) {
        statusIcon.setImageResource(iconId);
        // recommendId is a string resource and color is a color resource id. getColor resolves it
        // to a color value.
        bloodText.setText(recommendId);
        bloodText.setTextColor(getResources().getColor(color));
        // A result ends the random animation. The histogram then settles at the height for level,
        // using the same formula as showCount.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) refreshSubscription.dispose();
        histogram.setHigh(histogramMaxHeight - histogramMaxHeight/6 * level);
        // Kept so finishMeasure can hand it on when leaving for the chart or info screen.
        currentLevel = level;
    }
}
