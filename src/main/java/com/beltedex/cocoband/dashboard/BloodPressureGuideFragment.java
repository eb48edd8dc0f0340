/*
 * Runs the screen shown before a blood pressure reading. It binds the toolbar and the measure
 * button, attaches itself as the presenter's view, and tells the presenter to stop measuring while
 * the view is built. The toolbar menu opens the About screen and the button calls startMeasure.
 * showMeasure then swaps this screen's back-stack entry for the measuring screen, passing on the
 * presenter's bundle.
 */
package com.beltedex.cocoband.dashboard;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.MeasurePresenter;
import com.beltedex.cocoband.mvp.view.BloodPressureGuideView;
import com.beltedex.common.util.ClickUtils;
import com.beltedex.watchassistant.R;

import javax.inject.Inject;

/**
 * Guide screen shown before a blood pressure measurement; the measure button asks the presenter to
 * start, and the presenter answers through showMeasure.
 */
public class BloodPressureGuideFragment extends BaseFragment implements View.OnClickListener, BloodPressureGuideView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.measure_btn)
    Button measureBtn;
    @Inject
    MeasurePresenter presenter;

    public static BloodPressureGuideFragment newInstance() {
        return new BloodPressureGuideFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_guide;
    }

    @Override
    protected void initView() {
        // presenter must already be set when this runs; in this class it is injected in initData,
        // so that step has to come before this one.
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.stopMeasure();
        measureBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setupToolbar(R.string.blood_pressure, toolbar);

        toolbar.inflateMenu(R.menu.pressure_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // isClickAllowed gates the menu action, so a rapid second tap does not stack a second
                // About screen.
                if (ClickUtils.isClickAllowed(toolbar)) {
                    addFragment(new AboutBloodPressureFragment(), "AboutBloodPressureFragment", true);
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
    }

    @Override
    public void showMeasure(Bundle bundle) {
        // The back stack is popped before the measuring screen is added, so the new screen
        // replaces the popped entry instead of stacking on top of it.
        popBackStack();
        addFragment(new MeasureBloodFragment(), "MeasureBloodFragment", true, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.measure_btn:
                presenter.startMeasure();
                break;
            default:
                break;
        }
    }
}
