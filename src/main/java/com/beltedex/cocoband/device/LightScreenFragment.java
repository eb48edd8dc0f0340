/*
 * One switch backed by DeviceSwitchPresenter: initView injects, attaches and loads the state,
 * setChecked shows it, and user toggles go to setSwitch. The listener is attached only in
 * setChecked, so the switch sends nothing before the first state arrives.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.DeviceSwitchPresenter;
import com.beltedex.cocoband.mvp.view.LightScreenView;
import com.beltedex.watchassistant.R;

/**
 * Light the band's screen when the wrist is raised: one switch.
 */
public class LightScreenFragment extends BaseFragment implements LightScreenView {

    /**
     * Set by AppComponent.inject in initView.
     */
    DeviceSwitchPresenter presenter;
    private SwitchCompat mSwitchLightScreen;

    public static LightScreenFragment newInstance() {
        return new LightScreenFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_light_screen;
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.light_screen, (Toolbar) rootView.findViewById(R.id.toolbar));
        mSwitchLightScreen = (SwitchCompat) rootView.findViewById(R.id.switch_light_screen);
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // Its answer arrives through setChecked.
        presenter.loadSwitchState();
    }

    @Override
    public void setChecked(boolean checked) {
        // The stored state is shown without sending it back to the band.
        mSwitchLightScreen.setOnCheckedChangeListener(null);
        mSwitchLightScreen.setChecked(checked);
        // Creates a fresh listener on every call. Reattaching it after setChecked lets the next
        // user toggle reach setSwitch.
        mSwitchLightScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setSwitch(isChecked);
            }
        });
    }
}
