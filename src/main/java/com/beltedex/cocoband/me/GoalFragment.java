/*
 * Edits one goal by showing the presenter's stored value and passing the edited value back for
 * saving. initData injects and attaches the presenter, reads the goal name passed under the
 * "GoalsFragment" key, and asks the presenter to show that goal; the presenter answers through the
 * MetricView callbacks. The save button only hands the name to the presenter. When called, the
 * walk and sleep save callbacks read the number shown in tvGoal and end in saveTargets, while the
 * weight callback passes the raw text back to the presenter. saveTargets keeps the loading dialog
 * in saveDialog, which showSaveResult and onDestroyView later cancel.
 */
package com.beltedex.cocoband.me;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import javax.inject.Inject;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.TargetPresenter;
import com.beltedex.cocoband.mvp.view.MetricView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.NetworkUtils;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.util.SeekBarValueHelper;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

/**
 * Goal editor for one named goal. The presenter picks which setter runs: showSleepTarget for sleep,
 * showWeightTarget for weight, showWalkTarget for steps. That choice configures the seek bar or the text
 * field.
 */
public class GoalFragment extends BaseFragment implements TextWatcher, MetricView {

    @Inject
    TargetPresenter targetPresenter;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.acs_seek_bar)
    AppCompatSeekBar acsSeekBar;
    @BindView(R.id.et_goals)
    EditText etInput;
    @BindView(R.id.bt_save)
    Button btSave;
    LoadingDialog saveDialog;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String goalName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goal;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here so the loading dialog does not outlive the fragment's view.
        if (saveDialog != null) {
            saveDialog.cancel();
        }
    }

    @Override
    protected void initData() {
        // Injection must come first, because targetPresenter stays null until inject fills it and
        // the next two lines use it.
        AppComponent.getInstance().inject(this);
        setPresenter(targetPresenter);
        targetPresenter.attachView(this);
        // This is the key GoalsFragment uses when it opens this screen. The value also prefixes
        // the toolbar title and is the name the presenter branches on.
        goalName = getArguments().getString("GoalsFragment");
        setupToolbar(goalName + getString(R.string.band_target), toolbar);

        targetPresenter.showTargetFor(goalName);
        //保存监听
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetPresenter.onTargetSelected(goalName);
            }
        });
    }

    private LoadingDialog showSaveDialog(int walkTarget, int sleepTarget, double weightTarget) {
        LoadingDialog progressDialog = null;
        // Saving starts only with a mobile or Wi-Fi connection. Otherwise the method returns null,
        // so saveDialog may be null afterwards.
        if (ConnectivityUtils.isMobileConnected() || ConnectivityUtils.isWifiConnected()) {
            progressDialog = DialogUtils.showLoadingDialog(getActivity(), getString(R.string.save_ing));
            targetPresenter.saveTarget(walkTarget, sleepTarget, weightTarget);
        } else {
            DialogUtils.dismissLoading(getActivity());
        }
        return progressDialog;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A leading dot is replaced with a default weight of 2.00 when metric and 4.00 otherwise.
        if (charSequence.toString().startsWith(".")) {
            if (NetworkUtils.isMetric()) {
                etInput.setText("2.00");
            } else {
                etInput.setText("4.00");
            }
        } else {
            // Empty text is skipped because parseDouble would throw on it. Values over 500
            // (metric) or 1100 are clamped. setText re-enters this watcher, but the clamped text
            // parses to exactly the limit, which is not greater than it, so the second pass
            // changes nothing.
            if (!charSequence.toString().equals("")) {
                if (NetworkUtils.isMetric()) {
                    if (Double.parseDouble(charSequence.toString()) > 500) {
                        etInput.setText("500.00");
                    }
                } else {
                    if (Double.parseDouble(charSequence.toString()) > 1100) {
                        etInput.setText("1100.00");
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void showSleepTarget(int sleepMinutes, float value) {
        //选择睡眠
        ivIcon.setImageResource(R.drawable.ic_home_sleep);
        btSave.setBackgroundResource(R.drawable.btn_bg_goals_sleep);
        tvGoal.setTextColor(getResources().getColor(R.color.color_5078c8));
        tvGoal.setText(value + getString(R.string.hour));
        acsSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_bg_sleep));
        acsSeekBar.setMax(20);
        acsSeekBar.setLayoutParams(acsSeekBar.getLayoutParams());
        // Sleep maps to half-hour steps starting at 2 hours, with progress = hours * 2 - 4. For
        // example, 450 minutes is 7.5 hours and gives progress 11, and the max of 20 corresponds
        // to 12 hours.
        acsSeekBar.setProgress((int) ((sleepMinutes / 60.0f) * 2 - 4));
    }

    @Override
    public void showWeightTarget(int unit, double value) {
        //选择体重
        ivIcon.setImageResource(R.drawable.ic_home_weight);
        btSave.setBackgroundResource(R.drawable.btn_bg_goals_weight);
        tvGoal.setTextColor(getResources().getColor(R.color.color_ffb400));
        // The text is set before the watcher is attached, so the initial value is not clamped.
        etInput.setText(value + "");
        acsSeekBar.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);
        etInput.addTextChangedListener(this);
        if (NetworkUtils.isMetric()) {
            // The length limits fit the clamp values: "500.00" is six characters and "1100.00" is
            // seven.
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        }
        tvGoal.setTextColor(Color.BLACK);
        tvGoal.setTextSize(20);
        tvGoal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Unit 0 shows kilograms; any other value shows pounds.
        String unitName = unit == 0 ? getString(R.string.kg) : getString(R.string.lb);
        tvGoal.setText(getString(R.string.weight) + "(" + unitName + ")");
    }

    @Override
    public void showWalkTarget(int index) {
        //选择步数
        acsSeekBar.setMax(99);
        tvGoal.setText(index + getString(R.string.step_unit));
        // Steps map to 500-step increments, with progress = steps / 500 - 1, so 8000 steps gives
        // 15 and progress 0 to 99 covers 500 to 50000. Integer division drops any remainder below
        // 500.
        acsSeekBar.setProgress(index / 500 - 1);
    }

    @Override
    public void saveWalkTarget(int sleepTarget, double weightTarget) {
        int walkTarget = (int) SeekBarValueHelper.getValue(tvGoal);
        // A negative parsed value is saved as 0.
        if (walkTarget < 0) {
            walkTarget = 0;
        }
        saveTargets(walkTarget, sleepTarget, weightTarget);
    }

    @Override
    public void saveSleepTarget(int walkTarget, double weightTarget) {
        // The shown value is in hours and is converted to minutes, e.g. 7.5 becomes 450. The walk
        // goal goes first, as on the other paths.
        int sleepTarget = (int) (SeekBarValueHelper.getValue(tvGoal) * 60);
        saveTargets(walkTarget, sleepTarget, weightTarget);
    }

    @Override
    public void saveWeightTarget(int walkTarget, int sleepTarget) {
        String input = etInput.getText().toString();
        // The presenter takes sleep before walk here, the reverse of the saveTargets order.
        targetPresenter.onWeightChanged(input, sleepTarget, walkTarget);
    }

    @Override
    public void saveTargets(int walkTarget, int sleepTarget, double weightTarget) {
        // Replaces any earlier dialog reference; only the most recent dialog is later cancelled.
        saveDialog = showSaveDialog(walkTarget, sleepTarget, weightTarget);
    }

    @Override
    public void setWeightInput(String string) {
        etInput.setText(string);
    }

    @Override
    public void setupSeekBar(final String name) {
        // The branch is chosen from the seek bar's current max, so the label follows whichever
        // setter configured the bar last. The suffix depends only on whether the goal name equals
        // the sleep string.
        acsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //选择睡眠/步数
                if (acsSeekBar.getMax() == 99) {
                    // Max 99 is the step scale: progress 15 shows 500 + 15 * 500 = 8000.
                    tvGoal.setText("" + (500 + progress * 500) + (name.equals(getString(R.string.sleep)) ? getString(R.string.hour) : getString(R.string.step)));
                } else if (acsSeekBar.getMax() == 20) {
                    // Max 20 is the half-hour scale: progress 11 shows 2 + 11 / 2.0 = 7.5.
                    tvGoal.setText("" + (2 + progress / 2.0f) + (name.equals(getString(R.string.sleep)) ? getString(R.string.hour) : getString(R.string.step)));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void showSaveResult(int type) {
        // Closes the loading dialog opened by saveTargets before the result toast appears.
        saveDialog.cancel();
        UiUtils.showToast(type);
    }
}
