/*
 * Screen for choosing how many seconds the band screen stays on before sleeping. initView injects
 * and attaches the presenter and asks it for the stored interval. The presenter answers through
 * showScreenSleep, which checks the matching radio button and only then registers this fragment as
 * the group's listener. From then on each user selection is turned into a seconds value and sent
 * to the presenter.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.ScreenSleepPresenter;
import com.beltedex.cocoband.mvp.view.ScreenSleepView;
import com.beltedex.watchassistant.R;

import javax.inject.Inject;

/**
 * 屏幕休眠时间界面
 */

public class ScreenSleepFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,ScreenSleepView
{
    @BindView (R.id.toolbar)
    Toolbar      mToolbar;
    @BindView (R.id.radio_group)
    RadioGroup   radioGroup;
    @BindView (R.id.btn_five_seconds)
    RadioButton mBtnFiveSeconds;
    @BindView (R.id.btn_ten_seconds)
    RadioButton mBtnTenSeconds;
    @BindView (R.id.btn_fifteen_seconds)
    RadioButton mBtnFifteenSeconds;
    @BindView (R.id.btn_twenty_seconds)
    RadioButton mBtnTwentySeconds;
    @BindView(R.id.btn_twenty_five_seconds)
    RadioButton mBtnTwentyFiveSeconds;

    @BindString (R.string.screen_sleep_time)
    String fragmentTitle;

    public static ScreenSleepFragment newInstance ()
    {
        return new ScreenSleepFragment();
    }

    @Inject
    ScreenSleepPresenter presenter;

    @Override
    protected int getLayoutId ()
    {
        return R.layout.fragment_band_screen_sleep;
    }

    @Override
    protected void initView ()
    {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // The interval is loaded before the listener is attached; showScreenSleep attaches it after
        // checking the stored option, so the initial selection is not sent back as a change.
        presenter.loadScreenSleep();
    }

    @Override
    protected void initData ()
    {
        // Only the toolbar is set here; the radio state comes from the presenter.
        setupToolbar(mToolbar, fragmentTitle);
    }

    /**
     * Maps each option to seconds; tapping the ten-second button, for example, calls
     * setScreenSleep(10). An id outside the five options sends nothing.
     */
    @Override
    public void onCheckedChanged (RadioGroup group, int checkedId)
    {
        switch (checkedId) {
            case R.id.btn_five_seconds:
                presenter.setScreenSleep(5);
                break;
            case R.id.btn_ten_seconds:
                presenter.setScreenSleep(10);
                break;
            case R.id.btn_fifteen_seconds:
                presenter.setScreenSleep(15);
                break;
            case R.id.btn_twenty_seconds:
                presenter.setScreenSleep(20);
                break;
            case R.id.btn_twenty_five_seconds:
                presenter.setScreenSleep(25);
                break;
        }
    }

    /**
     * Only 5, 10, 15, 20 and 25 check a button; any other value, such as 30, leaves the selection
     * as it was but still attaches the listener. On a second call the listener is already in
     * place, so that check is sent back to the presenter.
     */
    @Override
    public void showScreenSleep (int intervalTime)
    {
        switch (intervalTime) {
            case 5:
                mBtnFiveSeconds.setChecked(true);
                break;
            case 10:
                mBtnTenSeconds.setChecked(true);
                break;
            case 15:
                mBtnFifteenSeconds.setChecked(true);
                break;
            case 20:
                mBtnTwentySeconds.setChecked(true);
                break;
            case 25:
                mBtnTwentyFiveSeconds.setChecked(true);
                break;
            default:
                break;
        }
        // Attached after setting the checked button so that the programmatic check does not call
        // setScreenSleep; each call adds the listener again, replacing the old one.
        radioGroup.setOnCheckedChangeListener(this);
    }

}
