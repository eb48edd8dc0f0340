/*
 * Runs the heart rate screen: today's readings in a list, a live value, a pulsing icon, a wave
 * view and an optional beep while measuring. The measure button only calls toggleMeasure. The
 * screen enters measuring state when the presenter calls showRefresh and leaves it on hideLoading,
 * with isMeasuring tracking which. The voice switch is set through showEnabled, saved on each tap,
 * and decides whether startBeeping runs. onDestroyView stops the timer before releasing the sound
 * pool.
 */
package com.beltedex.cocoband.dashboard;

import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.RateOneDayPresenter;
import com.beltedex.cocoband.mvp.view.RateDayView;
import com.beltedex.cocoband.mvp.model.bean.RateOneDayBean;
import com.beltedex.cocoband.widget.adapter.HeartRateAdapter;
import com.beltedex.cocoband.widget.widget.WaveView;
import com.beltedex.common.util.ClickUtils;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HeartRateFragment extends BaseFragment implements RateDayView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.heart_rate_image)
    ImageView mIvHeartRate;
    @BindView(R.id.heart_rate_value)
    TextView mTvHeartRateValue;
    @BindString(R.string.open)
    String open;
    @BindString(R.string.close)
    String close;
    @BindString(R.string.seconds)
    String seconds;
    @BindString(R.string.measuring)
    String measuring;
    @BindString(R.string.stop_measure)
    String stopMeasure;
    @BindString(R.string.measure)
    String measure;
    @BindString(R.string.last_heart_rate_testing)
    String lastMeasure;
    @BindView(R.id.heart_rate_wave)
    WaveView mHeartRateWave;
    @BindView(R.id.heart_rate_voice)
    ImageView mIvHeartRateVoice;
    @BindView(R.id.heart_rate_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_measure)
    Button mBtnMeasure;

    @Inject
    RateOneDayPresenter presenter;
    /**
     * Shared with the adapter; showDays appends to it, so the list grows with each non-empty call.
     */
    private List<RateOneDayBean> rateList = new ArrayList<>();
    private HeartRateAdapter adapter;
    private SoundPool soundPool;
    /**
     * -1 until the first beep; each tick then overwrites it, so stop only reaches the latest
     * stream.
     */
    private int streamId = -1;
    private Animation scaleAnimation;
    private boolean isVoiceOn;

    private boolean isMeasuring;

    /**
     * The beep timer subscription; null until startBeeping first runs.
     */
    private Disposable disposable;

    @OnClick(R.id.btn_measure)
    void onViewClick() {
        presenter.toggleMeasure();
    }

    public static HeartRateFragment newInstance() {
        return new HeartRateFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate;
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadRates(DateUtils.now());
        presenter.refreshSwitch();

        mBtnMeasure.setClickable(true);
    }

    @Override
    protected void initData() {
        mBtnMeasure.setClickable(false);

        setupToolbar(mToolbar, getString(R.string.heart_rate));
        mToolbar.inflateMenu(R.menu.rate_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // isClickAllowed drops a quick repeat tap so the record screen is not pushed
                // twice.
                if (ClickUtils.isClickAllowed(mToolbar)) addFragment(HeartRateRecordFragment.newInstance(), "HeartRateRecordFragment", true);
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new HeartRateAdapter(rateList);
        mRecyclerView.setAdapter(adapter);

        // Allows up to 10 streams at once on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(App.getContext(), R.raw.heart_beat, 1);
        mIvHeartRateVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the voice off saves false and, during a measurement, cancels the timer
                // and stops the playing beep. Turning it on saves true and starts beeping only if
                // a measurement is running.
                if (isVoiceOn) {
                    mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_open);
                    presenter.saveSwitch(false);
                    isVoiceOn = false;
                    if (isMeasuring) {
                        disposable.dispose();
                        soundPool.stop(streamId);
                    }
                } else {
                    mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_close);
                    isVoiceOn = true;
                    presenter.saveSwitch(true);
                    if (isMeasuring) startBeeping();
                }
            }
        });

        scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // Shrinks to 70% around the centre over 1000 ms and reverses forever, so one full pulse
        // takes 2000 ms, the same period as the beep timer.
        scaleAnimation.setDuration(1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != mHeartRateWave) mHeartRateWave.stop();
        // Disposed before the release below, so the timer stops calling play before the pool is
        // released.
        if (null != disposable && !disposable.isDisposed()) disposable.dispose();
        soundPool.release();
    }

    @Override
    public void showEmpty() {
        showToastRes(R.string.device_syncing);
    }

    @Override
    public void showLoading() {
        showToastRes(R.string.device_disconnected);
    }

    @Override
    public void showRefresh() {
        // isMeasuring lets the voice switch start or stop beeping in the middle of a measurement.
        isMeasuring = true;
        mHeartRateWave.stop();
        mBtnMeasure.setText(stopMeasure);
        // The value shows -- until a reading arrives through showDay or showDayCount.
        mTvHeartRateValue.setText("--");
        if (isVoiceOn) startBeeping();
        mIvHeartRate.startAnimation(scaleAnimation);
        mHeartRateWave.start(120000, 1000);
    }

    @Override
    public void showDays(List<RateOneDayBean> beans) {
        // An empty result leaves the list and the adapter untouched.
        if (!beans.isEmpty()) {
            rateList.addAll(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDay(int rate) {
        mTvHeartRateValue.setText(String.valueOf(rate));
    }

    @Override
    public void hideLoading() {
        isMeasuring = false;
        mHeartRateWave.stop();
        mBtnMeasure.setText(measure);

        // The timer is disposed and cleared here only when voice is on; the stream is stopped
        // either way.
        if (isVoiceOn && disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        soundPool.stop(streamId);
        mIvHeartRate.clearAnimation();
    }

    @Override
    public void showDayCount(int rate) {
        DebugLog.logTagged("HeartRateFragment", "value >>>>>> " + rate);
        mTvHeartRateValue.setText(String.valueOf(rate));
    }

    @Override
    public void showEnabled(boolean enabled) {
        this.isVoiceOn = enabled;
        // The icon choice matches the one made by the voice click handler.
        if (isVoiceOn) mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_close);
        else mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_open);
    }

    /**
     * measuring beep sound.
     */
    private void startBeeping() {
        // interval starts with no delay, so the first beep plays at once and then every 2000 ms on
        // RxJava's computation scheduler.
        disposable = Observable
                .interval(0L, 2000L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long tick) {
                        // Plays sound id 1 at full volume on both channels, priority 0, normal
                        // rate; loop 1 repeats it once, so each tick sounds twice.
                        streamId = soundPool.play(1, 1, 1, 0, 1, 1);
                    }
                });
    }
}
