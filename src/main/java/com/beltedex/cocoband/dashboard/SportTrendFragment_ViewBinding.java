/*
 * Connects a SportTrendFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It wires the month, week and day period views
 * to the fragment's onViewClick, and copies chart colors, dimensions and label strings from
 * resources into fields. unbind undoes the view part by nulling those fields and detaching the
 * three click listeners, and it can succeed only once per instance. The constructor needs the
 * layout to be inflated first, since every lookup is required and throws when an id is absent.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;
import com.mellevia.circleprogressview.CircleProgressView;

public class SportTrendFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private SportTrendFragment target;

  /**
   * The three period views are kept here as plain Views, apart from the fragment's TextView
   * fields, so unbind can still clear their listeners after those fields have been nulled.
   */
  private View periodMonthView;
  private View periodWeekView;
  private View periodDayView;

  /**
   * target is final because the three click listeners capture it; source is the root view searched
   * for every id.
   */
  public SportTrendFragment_ViewBinding(final SportTrendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type; the
    // quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_detail, "field 'mViewpager'", ViewPager.class);
    View view;
    // The period views are fetched once and then cast, because the same view both fills a field
    // and receives a listener; the description names both uses so a failure points at either.
    view = Utils.findRequiredView(source, R.id.period_month, "field 'mTvPeriodMonth' and method 'onViewClick'");
    target.mTvPeriodMonth = Utils.castView(view, R.id.period_month, "field 'mTvPeriodMonth'", TextView.class);
    periodMonthView = view;
    // The debouncing listener drops clicks that follow one another too quickly. It passes the
    // clicked view on, so one onViewClick serves month, week and day. The anonymous class keeps a
    // reference to target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_week, "field 'mTvPeriodWeek' and method 'onViewClick'");
    target.mTvPeriodWeek = Utils.castView(view, R.id.period_week, "field 'mTvPeriodWeek'", TextView.class);
    periodWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_day, "field 'mTvPeriodDay' and method 'onViewClick'");
    target.mTvPeriodDay = Utils.castView(view, R.id.period_day, "field 'mTvPeriodDay'", TextView.class);
    periodDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.textFirstTitle = Utils.findRequiredViewAsType(source, R.id.text_first_title, "field 'textFirstTitle'", TextView.class);
    target.textFirstInput = Utils.findRequiredViewAsType(source, R.id.text_first_input, "field 'textFirstInput'", TextView.class);
    target.progressSecond = Utils.findRequiredViewAsType(source, R.id.progres_second, "field 'progressSecond'", CircleProgressView.class);
    target.textSecondInput = Utils.findRequiredViewAsType(source, R.id.text_second_input, "field 'textSecondInput'", TextView.class);
    target.textThirdTitle = Utils.findRequiredViewAsType(source, R.id.text_third_title, "field 'textThirdTitle'", TextView.class);
    target.textThirdInput = Utils.findRequiredViewAsType(source, R.id.text_third_input, "field 'textThirdInput'", TextView.class);
    target.textFourthTitle = Utils.findRequiredViewAsType(source, R.id.text_fourth_title, "field 'textFourthTitle'", TextView.class);
    target.textFourthInput = Utils.findRequiredViewAsType(source, R.id.text_fourth_input, "field 'textFourthInput'", TextView.class);
    target.textFourthUnit = Utils.findRequiredViewAsType(source, R.id.text_fourth_unit, "field 'textFourthUnit'", TextView.class);
    target.textFifthTitle = Utils.findRequiredViewAsType(source, R.id.text_fifth_title, "field 'textFifthTitle'", TextView.class);
    target.textFifthInput = Utils.findRequiredViewAsType(source, R.id.text_fifth_input, "field 'textFifthInput'", TextView.class);
    target.textFifthUnit = Utils.findRequiredViewAsType(source, R.id.text_fifth_unit, "field 'textFifthUnit'", TextView.class);
    target.fifthLayout = Utils.findRequiredViewAsType(source, R.id.linear_fifth, "field 'fifthLayout'", LinearLayout.class);
    target.textFirstUnit = Utils.findRequiredViewAsType(source, R.id.text_first_unit, "field 'textFirstUnit'", TextView.class);
    target.linearFirst = Utils.findRequiredViewAsType(source, R.id.linear_first, "field 'linearFirst'", LinearLayout.class);
    target.textSecondTitle = Utils.findRequiredViewAsType(source, R.id.text_second_title, "field 'textSecondTitle'", TextView.class);
    target.textSecondUnit = Utils.findRequiredViewAsType(source, R.id.text_second_unit, "field 'textSecondUnit'", TextView.class);
    target.linearSecond = Utils.findRequiredViewAsType(source, R.id.linear_second, "field 'linearSecond'", LinearLayout.class);
    target.linearBottomFirst = Utils.findRequiredViewAsType(source, R.id.linear_bottom_first, "field 'linearBottomFirst'", LinearLayout.class);
    target.textThirdUnit = Utils.findRequiredViewAsType(source, R.id.text_third_unit, "field 'textThirdUnit'", TextView.class);

    // Colors go through ContextCompat.getColor, and getDimension returns the dimensions as float
    // pixel values.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.chartLabelTextColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.chartDividerColor = ContextCompat.getColor(context, R.color.color_f0f0f0);
    target.chartNoDataTextColor = ContextCompat.getColor(context, R.color.color_becdd6);
    target.primaryColor = ContextCompat.getColor(context, R.color.color_66c8e0);
    target.labelTextSize = res.getDimension(R.dimen.chart_text_size);
    target.lineWidth = res.getDimension(R.dimen.chart_divider_width);
    // The strings are read once, at binding time. The fragment keeps these copies, and unbind
    // leaves them and the other resource fields set.
    target.km = res.getString(R.string.km);
    target.step = res.getString(R.string.step_unit);
    target.titleAveStep = res.getString(R.string.day_step_ave);
    target.titleTotalStep = res.getString(R.string.total_step);
    target.minute = res.getString(R.string.minute);
    target.times = res.getString(R.string.times);
    target.titleAveCalories = res.getString(R.string.title_ave_calories);
    target.titleAveDistance = res.getString(R.string.title_ave_distance);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
    target.oneWeek = res.getString(R.string.one_week);
    target.kCal = res.getString(R.string.killo_calory);
    target.miles = res.getString(R.string.miles);
    target.titleStep = res.getString(R.string.step_title);
    target.titleDistance = res.getString(R.string.sport_distance);
    target.titleCalories = res.getString(R.string.calory);
  }

  @Override
  public void unbind() {
    SportTrendFragment target = this.target;
    // Copying target into a local and nulling the field straight away makes any later call fail
    // with this exception instead of touching a fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so they are no longer held through the fragment
    // object.
    target.toolbar = null;
    target.mViewpager = null;
    target.mTvPeriodMonth = null;
    target.mTvPeriodWeek = null;
    target.mTvPeriodDay = null;
    target.bottomLayout = null;
    target.textFirstTitle = null;
    target.textFirstInput = null;
    target.progressSecond = null;
    target.textSecondInput = null;
    target.textThirdTitle = null;
    target.textThirdInput = null;
    target.textFourthTitle = null;
    target.textFourthInput = null;
    target.textFourthUnit = null;
    target.textFifthTitle = null;
    target.textFifthInput = null;
    target.textFifthUnit = null;
    target.fifthLayout = null;
    target.textFirstUnit = null;
    target.linearFirst = null;
    target.textSecondTitle = null;
    target.textSecondUnit = null;
    target.linearSecond = null;
    target.linearBottomFirst = null;
    target.textThirdUnit = null;

    // Removing each listener breaks the link from view back to fragment that the anonymous
    // listener held. The saved Views are used because the TextView fields were already nulled
    // above.
    periodMonthView.setOnClickListener(null);
    periodMonthView = null;
    periodWeekView.setOnClickListener(null);
    periodWeekView = null;
    periodDayView.setOnClickListener(null);
    periodDayView = null;
  }
}
