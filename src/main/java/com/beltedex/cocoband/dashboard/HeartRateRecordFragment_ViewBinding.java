/*
 * Fills HeartRateRecordFragment's toolbar, three rate text views and pager from a root view, and
 * resolves its colors, text size and strings from that view's Context resources. unbind later
 * clears the view references only, leaving the resolved resource values in place.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class HeartRateRecordFragment_ViewBinding implements Unbinder {
  private HeartRateRecordFragment target;

  /**
   * Each required lookup throws if the id is missing from source or has the wrong type, so the
   * layout must contain all five views.
   */
  public HeartRateRecordFragment_ViewBinding(HeartRateRecordFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHighestRate = Utils.findRequiredViewAsType(source, R.id.tv_highest_rate, "field 'mTvHighestRate'", TextView.class);
    target.mTvAveRate = Utils.findRequiredViewAsType(source, R.id.tv_ave_rate, "field 'mTvAveRate'", TextView.class);
    target.mTvLowestRate = Utils.findRequiredViewAsType(source, R.id.tv_lowest_rate, "field 'mTvLowestRate'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.labelColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.lineColor = ContextCompat.getColor(context, R.color.color_ff6464);
    target.fillColor = ContextCompat.getColor(context, R.color.color_ffefef);
    // getDimensionPixelSize converts the dimension to whole pixels for the size span in showRate.
    target.fontSize = res.getDimensionPixelSize(R.dimen.font_24);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
    target.toolbarTitle = res.getString(R.string.data_statistics);
    target.noData = res.getString(R.string.no_heart_rate_data);
    target.mHeartRateFrequency = res.getString(R.string.heart_rate_frequency);
  }

  @Override
  public void unbind() {
    HeartRateRecordFragment target = this.target;
    // Calling unbind a second time fails, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared. Colors, sizes and strings stay on the fragment.
    target.mToolbar = null;
    target.mTvHighestRate = null;
    target.mTvAveRate = null;
    target.mTvLowestRate = null;
    target.mViewPager = null;
  }
}
