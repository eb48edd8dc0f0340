/*
 * Connects BloodPressureChartFragment to its inflated layout. It looks up the toolbar, the pager,
 * three period tabs, two state layouts, the average text and the list, sends clicks on the tabs to
 * onViewClick, and reads three colours and three strings from the view's context. unbind nulls the
 * view fields and removes the tab click listeners; the colours and strings stay in place. The
 * three tab views are kept in fields of the binder so unbind can still reach them after nulling
 * the target's fields.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class BloodPressureChartFragment_ViewBinding implements Unbinder {
  private BloodPressureChartFragment target;

  private View monthView;
  private View weekView;
  private View dayView;

  /**
   * Every lookup throws if a view is missing or of the wrong class, so the layout must hold each
   * id used here.
   */
  public BloodPressureChartFragment_ViewBinding(final BloodPressureChartFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_detail, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.period_month, "field 'tvPeriodMonth' and method 'onViewClick'");
    target.tvPeriodMonth = Utils.castView(view, R.id.period_month, "field 'tvPeriodMonth'", TextView.class);
    monthView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, so rapid
    // taps across tabs can run onViewClick just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked tab itself is passed on, and onViewClick switches on its id.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_week, "field 'tvPeriodWeek' and method 'onViewClick'");
    target.tvPeriodWeek = Utils.castView(view, R.id.period_week, "field 'tvPeriodWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_day, "field 'tvPeriodDay' and method 'onViewClick'");
    target.tvPeriodDay = Utils.castView(view, R.id.period_day, "field 'tvPeriodDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    target.hasDataLl = Utils.findRequiredViewAsType(source, R.id.has_data_ll, "field 'hasDataLl'", LinearLayout.class);
    target.aveBloodTv = Utils.findRequiredViewAsType(source, R.id.ave_blood_tv, "field 'aveBloodTv'", TextView.class);
    target.recyclerChart = Utils.findRequiredViewAsType(source, R.id.recycler_chart, "field 'recyclerChart'", RecyclerView.class);
    // Colours come through ContextCompat and strings through Resources, both from the source
    // view's context, and each is read once at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.redLine = ContextCompat.getColor(context, R.color.color_ff6464);
    target.greenLine = ContextCompat.getColor(context, R.color.color_51e0af);
    target.labelColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.noData = res.getString(R.string.no_blood_data);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
  }

  @Override
  public void unbind() {
    BloodPressureChartFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tvPeriodMonth = null;
    target.tvPeriodWeek = null;
    target.tvPeriodDay = null;
    target.noDataLl = null;
    target.hasDataLl = null;
    target.aveBloodTv = null;
    target.recyclerChart = null;

    // Removing the listeners means the tab views no longer hold the anonymous listeners, which
    // capture target.
    monthView.setOnClickListener(null);
    monthView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    dayView.setOnClickListener(null);
    dayView = null;
  }
}
