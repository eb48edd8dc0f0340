/*
 * Finds MeasureBloodFragment's toolbar, measure button and readings list in a root view and
 * assigns them to the fragment. unbind clears them again.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class MeasureBloodFragment_ViewBinding implements Unbinder {
  private MeasureBloodFragment target;

  public MeasureBloodFragment_ViewBinding(MeasureBloodFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.measureBtn = Utils.findRequiredViewAsType(source, R.id.measure_btn, "field 'measureBtn'", Button.class);
    target.bloodRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_blood, "field 'bloodRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeasureBloodFragment target = this.target;
    // A second unbind fails because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.measureBtn = null;
    target.bloodRecycler = null;
  }
}
