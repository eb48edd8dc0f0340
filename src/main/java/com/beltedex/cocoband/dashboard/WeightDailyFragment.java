/*
 * Shows a weight diary. After injection, the presenter loads the stored records and returns them
 * through showWeights. showWeights selects the newest entry, plots every record on a line chart,
 * and fills the weight, body-fat and change views by comparing the selected record with the one
 * before it. Touching a chart point moves the selection, updates the arrow buttons and recomputes
 * the change. selectedRecord is shared by showWeights, the chart listener and the delete menu
 * item. After a save, WeightRecordFragment finds this fragment by the tag WeightDailyFragment and
 * calls reloadWeights to load the list again.
 */
package com.beltedex.cocoband.dashboard;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.util.DateUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.me.GoalFragment;
import com.beltedex.cocoband.mvp.view.WeightDailyView;
import com.beltedex.cocoband.mvp.presenter.WeightDailyPresenter;
import com.beltedex.cocoband.widget.widget.SelectedLineChart;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class WeightDailyFragment extends BaseFragment implements WeightDailyView {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.line_chart) SelectedLineChart mLineChart;
  @BindView(R.id.btn_weight_left) ImageButton mBtnWeightLeft;
  @BindView(R.id.text_weight_title) TextView mTextWeightTitle;
  @BindView(R.id.btn_weight_right) ImageButton mBtnWeightRight;
  @BindView(R.id.frame_wrapper) FrameLayout mFrameWrapper;
  @BindView(R.id.iv_weight_change) ImageView mIvWeightChangeIcon;
  @BindView(R.id.linear_top) LinearLayout mLinearTop;
  @BindView(R.id.btn_record) Button mBtnRecord;
  @BindView(R.id.tv_weight_value) TextView mTvWeightValue;
  @BindView(R.id.tv_bmi_value) TextView mTvBmiValue;
  @BindView(R.id.tv_change) TextView mTvChange;
  @BindColor(R.color.color_c8c8c8) int labelColor;
  @BindColor(R.color.color_ffb400) int lineColor;

  @BindString(R.string.weight) String toolbarTitle;
  @BindString(R.string.no_data) String noData;
  @BindString(R.string.lb) String lb;
  @BindString(R.string.kg) String kg;

  /**
   * Set by the inject call in initView, not by view binding.
   */
  WeightDailyPresenter presenter;
  /**
   * Last list handed to showWeights. The chart listener indexes into it by chart position, so the
   * chart entries and this list must keep the same length and order.
   */
  private List<DBWeight> records;
  /**
   * Record the delete menu item acts on; it is null when the list is empty.
   */
  private DBWeight selectedRecord;

  @OnClick(R.id.btn_record) void onViewClick() {
    addFragment(WeightRecordFragment.newInstance(), "WeightRecordFragment", true);
  }

  public static WeightDailyFragment newInstance() {
    return new WeightDailyFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_weight_diary;
  }

  /**
   * Injection has to come before any use of presenter, and the view has to be attached before
   * loadRecords, whose result comes back through showWeights.
   */
  @Override protected void initView() {
    AppComponent.getInstance().inject(this);
    setPresenter(presenter);
    presenter.attachView(this);
    presenter.loadRecords();
  }

  @Override protected void initData() {
    setupToolbar(mToolbar, toolbarTitle);
    mToolbar.inflateMenu(R.menu.menu_weight);
    // Goal setting receives the weight title in its bundle under the key GoalsFragment. Delete
    // reaches the presenter only when a record is selected. The listener returns false for every
    // item.
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
          case R.id.set_target:
            Bundle bundle = new Bundle();
            bundle.putString("GoalsFragment", getString(R.string.weight));
            addFragment(new GoalFragment(), "GoalFragment", true, bundle);
            break;
          case R.id.delete_weight:
            if (selectedRecord != null) {
              presenter.deleteRecord(selectedRecord);
            }
            break;
        }
        return false;
      }
    });
    mLineChart.setEmptyText(getString(R.string.no_data));
  }

  @Override public void reloadWeights() {
    presenter.loadRecords();
  }

  /**
   * The list order decides the result: the last entry is treated as current and the one before it
   * as previous. For example, with three records index 2 is selected and index 1 supplies the
   * change.
   */
  @Override public void showWeights(List<DBWeight> dbWeightList) {
    records = dbWeightList;

    // With no records nothing is selected, so delete does nothing.
    if (records.isEmpty()) {
      selectedRecord = null;
      mBtnWeightLeft.setVisibility(View.GONE);
      mBtnWeightRight.setVisibility(View.GONE);
      updateWeightViews(null, null);
    } else if (records.size() == 1) {
      // A single record has nothing to compare with, so the change shows zero and both arrows stay
      // hidden.
      selectedRecord = records.get(0);
      mBtnWeightLeft.setVisibility(View.GONE);
      mBtnWeightRight.setVisibility(View.GONE);
      updateWeightViews(selectedRecord, null);
    } else {
      // In this branch the arrow buttons keep whatever visibility they had until the chart reports
      // a selection.
      selectedRecord = records.get(records.size() - 1);
      updateWeightViews(selectedRecord, records.get(records.size() - 2));
    }

    // One chart entry per record, in the same order and labeled month/day, so chart position i
    // maps to records.get(i).
    List<SelectedLineChart.ChartEntry> chartEntries = new ArrayList<>();
    for (int i = 0; i < records.size(); i++) {
      SelectedLineChart.ChartEntry entry = new SelectedLineChart.ChartEntry();
      entry.setValue(records.get(i).getWeight());
      entry.setLabel(DateUtils.formatDate("M/d", records.get(i).getTime()));
      chartEntries.add(entry);
    }

    mLineChart.setData(chartEntries);
    mLineChart.setOnSelectedPositionChanged(new SelectedLineChart.OnSelectedPositionChangedListener() {
      @Override public void onSelectedPositionChanged(int selectedPosition) {
        // The list captured here is read on every chart selection; it is the field, so a later
        // showWeights call replaces what this listener sees.
        if (records.isEmpty() || records.size() == 1) {
          mBtnWeightLeft.setVisibility(View.GONE);
          mBtnWeightRight.setVisibility(View.GONE);
        } else {
          // The left arrow hides at the first point and the right arrow at the last. For example,
          // with four records, position 0 shows only right, position 3 only left, and positions 1
          // and 2 show both.
          if (selectedPosition == 0) {
            mBtnWeightLeft.setVisibility(View.GONE);
          } else {
            mBtnWeightLeft.setVisibility(View.VISIBLE);
          }

          if (selectedPosition == records.size() - 1) {
            mBtnWeightRight.setVisibility(View.GONE);
          } else {
            mBtnWeightRight.setVisibility(View.VISIBLE);
          }
        }

        // The change is measured against the record just before the selected one; at position 0
        // there is none, so the change is zero.
        selectedRecord = records.get(selectedPosition);
        if ((records.size() > 1) && (selectedPosition > 0)) {
          updateWeightViews(selectedRecord, records.get(selectedPosition - 1));
        } else {
          updateWeightViews(selectedRecord, null);
        }
      }
    });
  }

  /**
   * Fills the summary for selected, comparing it with prev. A null selected resets the three
   * values to a dash and hides the date title, but leaves the change icon as it was.
   */
  private void updateWeightViews(DBWeight selected, DBWeight prev) {
    if (selected == null) {
      mTextWeightTitle.setVisibility(View.GONE);
      mTvWeightValue.setText("-");
      mTvBmiValue.setText("-");
      mTvChange.setText("-");
    } else {
      mTextWeightTitle.setVisibility(View.VISIBLE);
      mTextWeightTitle.setText(DateUtils.formatDate("yyyy-M-d", selected.getTime()));
      // getSequence 0 picks kg and any other value picks lb, for both the weight and the change
      // text.
      String weight = UiUtils.formatOneDecimal(selected.getWeight())
          + (selected.getSequence() == 0 ? kg : lb);
      // The span bounds passed are 0 and the text length minus the unit's length, so the styled
      // range covers only the number. For example, 62.5 followed by a two-character unit gives 0
      // to 4.
      mTvWeightValue.setText(
          UiUtils.buildColorSizeSpan(weight, 0xFF000000, 50, 0,
              weight.length() - (selected.getSequence() == 0 ? kg : lb).length()));
      String bmi = UiUtils.formatOneDecimal(selected.getBodyFat());
      mTvBmiValue.setText(
          UiUtils.buildColorSizeSpan(bmi, 0XFF000000, 50, 0, bmi.length()));

      // The change is selected minus prev, or zero without prev. Only its absolute value is
      // printed, and the sign picks the icon. For example, 60.0 followed by 61.5 gives 1.5 with
      // the grow icon, and a drop gives the down icon.
      float change = prev != null ? selected.getWeight() - prev.getWeight() : 0;
      String changeValue = UiUtils.formatOneDecimal(Math.abs(change));
      String unit = changeValue + (selected.getSequence() == 0 ? kg : lb);
      mTvChange.setText(
          UiUtils.buildColorSizeSpan(unit, 0xFF000000, 50, 0, changeValue.length()));

      // This uses exact float equality, so equal weights or a missing prev hide the icon.
      if (change == 0) {
        mIvWeightChangeIcon.setVisibility(View.GONE);
      } else if (change > 0) {
        mIvWeightChangeIcon.setVisibility(View.VISIBLE);
        mIvWeightChangeIcon.setImageResource(R.drawable.ic_weight_grow);
      } else {
        mIvWeightChangeIcon.setVisibility(View.VISIBLE);
        mIvWeightChangeIcon.setImageResource(R.drawable.ic_weight_down);
      }
    }
  }
}
