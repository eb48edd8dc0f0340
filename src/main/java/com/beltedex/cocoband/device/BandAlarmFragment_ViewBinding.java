/*
 * Connects BandAlarmFragment to its layout. The constructor looks up each view by id into the
 * fragment's fields, routes clicks on the three alarm rows to setFirstAlarmTime,
 * setSecondAlarmTime and setThirdAlarmTime, and reads the color and strings once. unbind clears
 * the view fields and row click listeners and detaches the fragment, and may run only once.
 */
package com.beltedex.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class BandAlarmFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private BandAlarmFragment target;

  /**
   * Row views are kept here so unbind can remove their click listeners after the fragment's fields
   * are nulled.
   */
  private View firstAlarmView;
  private View secondAlarmView;
  private View thirdAlarmView;

  public BandAlarmFragment_ViewBinding(final BandAlarmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or has
    // another type, so a layout mismatch shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.textFirstTime = Utils.findRequiredViewAsType(source, R.id.text_first_time, "field 'textFirstTime'", TextView.class);
    target.textFirstWeek = Utils.findRequiredViewAsType(source, R.id.text_first_week, "field 'textFirstWeek'", TextView.class);
    target.switchFirst = Utils.findRequiredViewAsType(source, R.id.switch_first, "field 'switchFirst'", SwitchCompat.class);
    // Found as a plain View first because the same view backs both the field and the click method,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.relative_first_alarm, "field 'relativeFirstAlarm' and method 'setFirstAlarmTime'");
    target.relativeFirstAlarm = Utils.castView(view, R.id.relative_first_alarm, "field 'relativeFirstAlarm'", RelativeLayout.class);
    firstAlarmView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFirstAlarmTime();
      }
    });
    target.textSecondTime = Utils.findRequiredViewAsType(source, R.id.text_second_time, "field 'textSecondTime'", TextView.class);
    target.textSecondWeek = Utils.findRequiredViewAsType(source, R.id.text_second_week, "field 'textSecondWeek'", TextView.class);
    target.switchSecond = Utils.findRequiredViewAsType(source, R.id.switch_second, "field 'switchSecond'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.relative_second_alarm, "field 'relativeSecondAlarm' and method 'setSecondAlarmTime'");
    target.relativeSecondAlarm = Utils.castView(view, R.id.relative_second_alarm, "field 'relativeSecondAlarm'", RelativeLayout.class);
    secondAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSecondAlarmTime();
      }
    });
    target.textThirdTime = Utils.findRequiredViewAsType(source, R.id.text_third_time, "field 'textThirdTime'", TextView.class);
    target.textThirdWeek = Utils.findRequiredViewAsType(source, R.id.text_third_week, "field 'textThirdWeek'", TextView.class);
    target.switchThird = Utils.findRequiredViewAsType(source, R.id.switch_third, "field 'switchThird'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.relative_third_alarm, "field 'relativeThirdAlarm' and method 'setThirdAlarmTime'");
    target.relativeThirdAlarm = Utils.castView(view, R.id.relative_third_alarm, "field 'relativeThirdAlarm'", RelativeLayout.class);
    thirdAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setThirdAlarmTime();
      }
    });

    // The color and strings are read once here from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.appbarColor = ContextCompat.getColor(context, R.color.firebrick);
    target.fragmentTitle = res.getString(R.string.band_alarm);
    target.everyday = res.getString(R.string.everyday);
    target.sunday = res.getString(R.string.sunday);
    target.monday = res.getString(R.string.monday);
    target.tuesday = res.getString(R.string.tuesday);
    target.wednesday = res.getString(R.string.wednesday);
    target.thursday = res.getString(R.string.thursday);
    target.friday = res.getString(R.string.friday);
    target.saturday = res.getString(R.string.saturday);
    target.ok = res.getString(R.string.ok);
    target.cancel = res.getString(R.string.cancel);
  }

  @Override
  public void unbind() {
    BandAlarmFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color and string fields keep their values.
    target.mToolbar = null;
    target.textFirstTime = null;
    target.textFirstWeek = null;
    target.switchFirst = null;
    target.relativeFirstAlarm = null;
    target.textSecondTime = null;
    target.textSecondWeek = null;
    target.switchSecond = null;
    target.relativeSecondAlarm = null;
    target.textThirdTime = null;
    target.textThirdWeek = null;
    target.switchThird = null;
    target.relativeThirdAlarm = null;

    // Removing the row listeners drops the views' references back to the fragment, which the
    // listeners hold through target.
    firstAlarmView.setOnClickListener(null);
    firstAlarmView = null;
    secondAlarmView.setOnClickListener(null);
    secondAlarmView = null;
    thirdAlarmView.setOnClickListener(null);
    thirdAlarmView = null;
  }
}
