/*
 * Binds BindHelpFragment's toolbar, pager and indicator by id and copies its eight help strings
 * and the toolbar title from resources; unbind drops the three view references and may run only
 * once.
 */
package com.beltedex.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BindHelpFragment_ViewBinding implements Unbinder {
  private BindHelpFragment target;

  public BindHelpFragment_ViewBinding(BindHelpFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.title1 = res.getString(R.string.bond_help_title_1);
    target.title2 = res.getString(R.string.bond_help_title_2);
    target.title3 = res.getString(R.string.bond_help_title_3);
    target.title4 = res.getString(R.string.bond_help_title_4);
    target.content1 = res.getString(R.string.bond_help_content_1);
    target.content2 = res.getString(R.string.bond_help_content_2);
    target.content3 = res.getString(R.string.bond_help_content_3);
    target.content4 = res.getString(R.string.bond_help_content_4);
    target.toolbarTitle = res.getString(R.string.bond_help);
  }

  @Override
  public void unbind() {
    BindHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    // Only the view fields are cleared; the string fields keep their values.
    target.toolbar = null;
    target.mViewPager = null;
    target.indicator = null;
  }
}
