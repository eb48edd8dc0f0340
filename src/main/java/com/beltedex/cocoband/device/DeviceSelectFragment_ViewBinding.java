/*
 * Fills DeviceSelectFragment's toolbar and device-list fields from the inflated layout, and its
 * toolbarTitle string from resources. unbind clears the two view fields, throws if called again
 * and leaves toolbarTitle set.
 */
package com.beltedex.cocoband.device;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class DeviceSelectFragment_ViewBinding implements Unbinder {
  private DeviceSelectFragment target;

  public DeviceSelectFragment_ViewBinding(DeviceSelectFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    // The title comes from the layout context's resources at bind time, so it reflects the
    // configuration in effect then.
    Resources res = source.getContext().getResources();
    target.toolbarTitle = res.getString(R.string.select_device);
  }

  @Override
  public void unbind() {
    DeviceSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvDevice = null;
  }
}
