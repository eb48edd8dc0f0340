/*
 * Binds the single toolbar of AboutBloodPressureFragment from the inflated layout and clears it on
 * unbind. A missing or wrongly typed toolbar view throws at bind time, and a second unbind throws
 * because target is nulled first.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class AboutBloodPressureFragment_ViewBinding implements Unbinder {
  private AboutBloodPressureFragment target;

  public AboutBloodPressureFragment_ViewBinding(AboutBloodPressureFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutBloodPressureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
