/*
 * Lets the user enter one weight record. The weight text opens an input dialog, the date text
 * opens a date picker, and the save button sends the chosen date, weight and unit to the
 * presenter. The presenter reports the unit through showUnit, which resets the shown weight text
 * to the default. It reports success through showSaved, which shows a toast and asks the diary
 * fragment to reload.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.util.DateUtils;
import com.beltedex.util.DialogUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.view.WeightRecordView;
import com.beltedex.cocoband.mvp.view.WeightDailyView;
import com.beltedex.cocoband.mvp.presenter.WeightRecordPresenter;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.ValueCallback;
import com.beltedex.watchassistant.R;

public class WeightRecordFragment extends BaseFragment implements WeightRecordView {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.btn_save_weight) Button mBtnSaveWeight;
  @BindView(R.id.tv_weight) TextView mTvWeight;
  @BindView(R.id.tv_hint_unit) TextView mTvHintUnit;
  @BindView(R.id.tv_date) TextView mTvDate;

  @BindString(R.string.title_record_weight) String toolbarTitle;
  @BindString(R.string.kg)  String kg;
  @BindString(R.string.lb)  String lb;

  WeightRecordPresenter presenter;
  /**
   * Starts as the time the fragment is created and is replaced by the date picker's value; the
   * date label set in initData reads the clock separately.
   */
  private long date = DateUtils.now();
  /**
   * Default saved when no input is given; it matches the "55.0" text set in showUnit.
   */
  private float weight = 55.0f;
  /**
   * 0 means kg, any other value lb; it keeps its default of 0 until showUnit sets it.
   */
  private int unit;

  @OnClick({R.id.tv_weight, R.id.tv_date, R.id.btn_save_weight})
  void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_weight:
        showWeightInput();
        break;
      case R.id.tv_date:
        DialogUtils.showDatePicker(getActivity(), new ValueCallback<Long>() {
          @Override protected void onValue(Long... values) {
            // The picked value becomes the saved date, and the label shows it as year-month-day.
            date = values[0];
            String sDate = DateUtils.formatDate("yyyy-M-d", values[0]);
            mTvDate.setText(sDate);
          }
        });
        break;
      case R.id.btn_save_weight:
        // Sends whatever the fields hold. Without any input this saves the creation time, 55.0,
        // and unit 0 or the unit set by showUnit.
        presenter.saveWeight(date, weight, unit);
        break;
    }
  }

  public static WeightRecordFragment newInstance() {
    return new WeightRecordFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_weight_record;
  }

  @Override protected void initView() {
    AppComponent.getInstance().inject(this);
    presenter.attachView(this);
    presenter.loadData();
    mTvWeight.setClickable(true);
    mBtnSaveWeight.setClickable(true);
  }

  @Override protected void initData() {
    mTvWeight.setClickable(false);
    mBtnSaveWeight.setClickable(false);
    setupToolbar(mToolbar, toolbarTitle);

    mTvDate.setText(DateUtils.formatDate("yyyy-M-d", DateUtils.now()));
  }

  @Override public void showSaved() {
    showToastRes(R.string.save_weight_success);
    // The diary under this screen asks for its records again.
    ((WeightDailyView) getFragmentManager().findFragmentByTag("WeightDailyFragment")).reloadWeights();
  }

  @Override public void showUnit(int unit) {
    this.unit = unit;
    String unitString = unit == 0 ? kg : lb;
    // Resets the text but not the weight field, so the two agree only while the default value is
    // in use.
    mTvWeight.setText("55.0" + unitString);

    if (unit == 0) {
      mTvHintUnit.setText(R.string.weight_hint);
    } else {
      mTvHintUnit.setText(R.string.weight_inch_hint);
    }
  }

  public void showWeightInput() {
    // The suffix is fixed when the dialog opens, so the returned text must end with this same unit
    // string for the parse below.
    final String unitSymbol = unit == 0 ? kg : lb;
    // The first argument is true for kg, and the current text, unit included, is passed in as the
    // starting value.
    DialogUtils.showInputDialog(unit == 0, mTvWeight.getText().toString(), true, getActivity(),
        new ApiCallback<String>() {
          @Override protected void onDone(String weightWithUnit) {
            mTvWeight.setText(weightWithUnit);
            // Drop the unit suffix so only the number is parsed
            String weightStr = weightWithUnit.substring(0, weightWithUnit.length() - unitSymbol.length());
            // For example, 60.5 followed by the unit string leaves 60.5. A remainder that is not a
            // number makes Float.valueOf throw NumberFormatException, after the text has already
            // been set.
            weight = Float.valueOf(weightStr);
          }
        });
  }
}
