/*
 * Binds WeightDailyFragment's fields to its layout. The constructor finds each required view by
 * id, hooks the record button to the fragment's parameterless onViewClick, and reads two colors
 * and four strings from resources. unbind clears the view fields and the button's listener, and it
 * throws if called a second time. The constructor throws as soon as any id is missing from source
 * or has the wrong view type.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.cocoband.widget.widget.SelectedLineChart;
import com.beltedex.watchassistant.R;

public class WeightDailyFragment_ViewBinding implements Unbinder {
  private WeightDailyFragment target;

  /**
   * Kept apart from mBtnRecord so the listener can still be removed in unbind after that field is
   * nulled.
   */
  private View btnRecordView;

  public WeightDailyFragment_ViewBinding(final WeightDailyFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", SelectedLineChart.class);
    target.mBtnWeightLeft = Utils.findRequiredViewAsType(source, R.id.btn_weight_left, "field 'mBtnWeightLeft'", ImageButton.class);
    target.mTextWeightTitle = Utils.findRequiredViewAsType(source, R.id.text_weight_title, "field 'mTextWeightTitle'", TextView.class);
    target.mBtnWeightRight = Utils.findRequiredViewAsType(source, R.id.btn_weight_right, "field 'mBtnWeightRight'", ImageButton.class);
    target.mFrameWrapper = Utils.findRequiredViewAsType(source, R.id.frame_wrapper, "field 'mFrameWrapper'", FrameLayout.class);
    target.mIvWeightChangeIcon = Utils.findRequiredViewAsType(source, R.id.iv_weight_change, "field 'mIvWeightChangeIcon'", ImageView.class);
    target.mLinearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'mLinearTop'", LinearLayout.class);
    View view;
    // Fetched once and then cast, since the record button both fills mBtnRecord and gets the click
    // listener; the description names both so a missing view error mentions either use.
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'onViewClick'");
    target.mBtnRecord = Utils.castView(view, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    btnRecordView = view;
    // The click is forwarded without the view because the fragment's handler takes no argument.
    // The debouncing base class drops clicks that come too fast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
    target.mTvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mTvWeightValue'", TextView.class);
    target.mTvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'mTvBmiValue'", TextView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", TextView.class);

    // The colors and strings are plain values read once from the source view's context, and they
    // stay set after unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.labelColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.lineColor = ContextCompat.getColor(context, R.color.color_ffb400);
    target.toolbarTitle = res.getString(R.string.weight);
    target.noData = res.getString(R.string.no_data);
    target.lb = res.getString(R.string.lb);
    target.kg = res.getString(R.string.kg);
  }

  @Override
  public void unbind() {
    WeightDailyFragment target = this.target;
    // Nulling this.target right after this check is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLineChart = null;
    target.mBtnWeightLeft = null;
    target.mTextWeightTitle = null;
    target.mBtnWeightRight = null;
    target.mFrameWrapper = null;
    target.mIvWeightChangeIcon = null;
    target.mLinearTop = null;
    target.mBtnRecord = null;
    target.mTvWeightValue = null;
    target.mTvBmiValue = null;
    target.mTvChange = null;

    // Removing the listener drops the reference from the button back to the fragment captured by
    // the anonymous class.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
