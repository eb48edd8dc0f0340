/*
 * Binds SleepTrendFragment's views into its fields, routes the day, week and month tabs to one
 * onViewClick, and copies colours and strings out of resources at bind time. It must be built
 * after the layout is inflated, since every lookup is required and throws when a view is missing
 * or of the wrong type. unbind clears the view fields and tab listeners once; the resource values
 * stay on the fragment because they hold no view.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;
import com.mellevia.circleprogressview.CircleProgressView;

/**
 * Binder for the sleep trend screen: the figures panel, the period tabs with their click handler,
 * and colours and strings read once from the source view's context.
 */
public class SleepTrendFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; doubles as the marker that the bindings were already cleared.
   */
  private SleepTrendFragment target;

  /**
   * The three tab views are kept only so unbind can detach their listeners.
   */
  private View dayView;
  private View weekView;
  private View monthView;

  /**
   * target is final so the click listeners can capture it; they call the fragment directly, not
   * through this binder, so a click would still reach the fragment unless unbind clears the
   * listener.
   */
  public SleepTrendFragment_ViewBinding(final SleepTrendFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks the id up under source and casts it; the quoted text only
    // names the field in the error raised when the lookup fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_detail, "field 'mViewPager'", ViewPager.class);
    target.imageFifth = Utils.findRequiredViewAsType(source, R.id.image_fifth, "field 'imageFifth'", ImageView.class);
    target.imageFourth = Utils.findRequiredViewAsType(source, R.id.image_fourth, "field 'imageFourth'", ImageView.class);
    target.imageThird = Utils.findRequiredViewAsType(source, R.id.image_third, "field 'imageThird'", ImageView.class);
    target.textFifthInput = Utils.findRequiredViewAsType(source, R.id.text_fifth_input, "field 'textFifthInput'", TextView.class);
    target.textFifthTitle = Utils.findRequiredViewAsType(source, R.id.text_fifth_title, "field 'textFifthTitle'", TextView.class);
    target.textFifthUnit = Utils.findRequiredViewAsType(source, R.id.text_fifth_unit, "field 'textFifthUnit'", TextView.class);
    target.textFifthInput2 = Utils.findRequiredViewAsType(source, R.id.text_fifth_input_2, "field 'textFifthInput2'", TextView.class);
    target.textFifthUnit2 = Utils.findRequiredViewAsType(source, R.id.text_fifth_unit_2, "field 'textFifthUnit2'", TextView.class);
    target.textFirstInput = Utils.findRequiredViewAsType(source, R.id.text_first_input, "field 'textFirstInput'", TextView.class);
    target.textFirstInput2 = Utils.findRequiredViewAsType(source, R.id.text_first_input_2, "field 'textFirstInput2'", TextView.class);
    target.textFirstTitle = Utils.findRequiredViewAsType(source, R.id.text_first_title, "field 'textFirstTitle'", TextView.class);
    target.textFirstUnit = Utils.findRequiredViewAsType(source, R.id.text_first_unit, "field 'textFirstUnit'", TextView.class);
    target.textFirstUnit2 = Utils.findRequiredViewAsType(source, R.id.text_first_unit_2, "field 'textFirstUnit2'", TextView.class);
    target.textFourthInput = Utils.findRequiredViewAsType(source, R.id.text_fourth_input, "field 'textFourthInput'", TextView.class);
    target.textFourthInput2 = Utils.findRequiredViewAsType(source, R.id.text_fourth_input_2, "field 'textFourthInput2'", TextView.class);
    target.textFourthTitle = Utils.findRequiredViewAsType(source, R.id.text_fourth_title, "field 'textFourthTitle'", TextView.class);
    target.textFourthUnit = Utils.findRequiredViewAsType(source, R.id.text_fourth_unit, "field 'textFourthUnit'", TextView.class);
    target.textFourthUnit2 = Utils.findRequiredViewAsType(source, R.id.text_fourth_unit_2, "field 'textFourthUnit2'", TextView.class);
    target.textSecondInput = Utils.findRequiredViewAsType(source, R.id.text_second_input, "field 'textSecondInput'", TextView.class);
    target.textSecondTitle = Utils.findRequiredViewAsType(source, R.id.text_second_title, "field 'textSecondTitle'", TextView.class);
    target.textSecondUnit = Utils.findRequiredViewAsType(source, R.id.text_second_unit, "field 'textSecondUnit'", TextView.class);
    target.textThirdInput = Utils.findRequiredViewAsType(source, R.id.text_third_input, "field 'textThirdInput'", TextView.class);
    target.textThirdInput2 = Utils.findRequiredViewAsType(source, R.id.text_third_input_2, "field 'textThirdInput2'", TextView.class);
    target.textThirdTitle = Utils.findRequiredViewAsType(source, R.id.text_third_title, "field 'textThirdTitle'", TextView.class);
    target.textThirdUnit = Utils.findRequiredViewAsType(source, R.id.text_third_unit, "field 'textThirdUnit'", TextView.class);
    target.textThirdUnit2 = Utils.findRequiredViewAsType(source, R.id.text_third_unit_2, "field 'textThirdUnit2'", TextView.class);
    // The id is spelled progres_second while the field is progressSecond; search the layout by the
    // id.
    target.progressSecond = Utils.findRequiredViewAsType(source, R.id.progres_second, "field 'progressSecond'", CircleProgressView.class);
    target.weightStatus = Utils.findRequiredViewAsType(source, R.id.weight_status, "field 'weightStatus'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView then castView is used instead of one call because the plain View is also
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.period_day, "field 'mTvPeriodDay' and method 'onViewClick'");
    target.mTvPeriodDay = Utils.castView(view, R.id.period_day, "field 'mTvPeriodDay'", TextView.class);
    dayView = view;
    // All three tabs share onViewClick and pass the clicked view, so the fragment has to tell day,
    // week and month apart by v's id; the debouncing listener ignores a click while the previous
    // one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_week, "field 'mTvPeriodWeek' and method 'onViewClick'");
    target.mTvPeriodWeek = Utils.castView(view, R.id.period_week, "field 'mTvPeriodWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Same pattern for the month tab; adding a period means a new field, a kept view and a
    // matching release in unbind.
    view = Utils.findRequiredView(source, R.id.period_month, "field 'mTvPeriodMonth' and method 'onViewClick'");
    target.mTvPeriodMonth = Utils.castView(view, R.id.period_month, "field 'mTvPeriodMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound after the tabs; order does not matter because each lookup is independent of the
    // others.
    target.linearFifth = Utils.findRequiredViewAsType(source, R.id.linear_fifth, "field 'linearFifth'", LinearLayout.class);
    target.linearFourth = Utils.findRequiredViewAsType(source, R.id.linear_fourth, "field 'linearFourth'", LinearLayout.class);
    target.linearBottomSecond = Utils.findRequiredViewAsType(source, R.id.linear_bottom_second, "field 'linearBottomSecond'", LinearLayout.class);

    // Resources are read from the source view's context, so the values follow that context's
    // locale and theme at bind time and do not change if the configuration later changes without
    // rebinding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the colour on every API level, including those before the
    // two-argument Context.getColor existed.
    target.bgPurple = ContextCompat.getColor(context, R.color.bg_purple);
    target.chartNoDataTextColor = ContextCompat.getColor(context, R.color.color_becdd6);
    target.chartLabelTextColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.sleepBarColor = ContextCompat.getColor(context, R.color.color_5078c8);
    target.lightSleepColor = ContextCompat.getColor(context, R.color.sleep_light);
    target.mediumPurple = ContextCompat.getColor(context, R.color.medium_purple);
    // Unit labels, sleep quality captions and day labels are stored as plain strings on the
    // fragment.
    target.minute = res.getString(R.string.minute_short);
    target.hour = res.getString(R.string.hour_short);
    target.times = res.getString(R.string.times);
    target.toolbarTitle = res.getString(R.string.sleep);
    target.poorSleep = res.getString(R.string.poor_sleep);
    target.lackSleep = res.getString(R.string.lack_sleep);
    target.goodSleep = res.getString(R.string.good_sleep);
    target.oneWeek = res.getString(R.string.one_week);
    target.oneDaySleep = res.getString(R.string.one_day_sleep);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
    target.dayAveSleep = res.getString(R.string.day_ave_sleep);
  }

  @Override
  public void unbind() {
    SleepTrendFragment target = this.target;
    // Unbinding twice throws; reading and clearing target first makes the second call reach this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled so the fragment keeps no reference to
    // these views; the colour and string fields are left as they are.
    target.mViewPager = null;
    target.imageFifth = null;
    target.imageFourth = null;
    target.imageThird = null;
    target.textFifthInput = null;
    target.textFifthTitle = null;
    target.textFifthUnit = null;
    target.textFifthInput2 = null;
    target.textFifthUnit2 = null;
    target.textFirstInput = null;
    target.textFirstInput2 = null;
    target.textFirstTitle = null;
    target.textFirstUnit = null;
    target.textFirstUnit2 = null;
    target.textFourthInput = null;
    target.textFourthInput2 = null;
    target.textFourthTitle = null;
    target.textFourthUnit = null;
    target.textFourthUnit2 = null;
    target.textSecondInput = null;
    target.textSecondTitle = null;
    target.textSecondUnit = null;
    target.textThirdInput = null;
    target.textThirdInput2 = null;
    target.textThirdTitle = null;
    target.textThirdUnit = null;
    target.textThirdUnit2 = null;
    target.progressSecond = null;
    target.weightStatus = null;
    target.mToolbar = null;
    target.mTvPeriodDay = null;
    target.mTvPeriodWeek = null;
    target.mTvPeriodMonth = null;
    target.linearFifth = null;
    target.linearFourth = null;
    target.linearBottomSecond = null;

    // Listeners are removed from the kept views because the views may outlive the binding and
    // would otherwise still call into the fragment.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
