/*
 * Shows a static blood-pressure info screen: it gives BaseFragment its layout and, in initData,
 * sets the toolbar title to the blood pressure string; initView adds nothing.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.watchassistant.R;

public class AboutBloodPressureFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_blood_pressure;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setupToolbar(R.string.blood_pressure, toolbar);
    }
}
