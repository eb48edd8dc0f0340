/*
 * Looks up the fragment's toolbar and device RecyclerView by id in the inflated view and assigns
 * them to the fragment; unbind clears them again.
 */
package com.beltedex.cocoband.guide.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GuideChoiceDeviceFragment_ViewBinding implements Unbinder {
  private GuideChoiceDeviceFragment target;

  public GuideChoiceDeviceFragment_ViewBinding(GuideChoiceDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.choiceDeviceRv = Utils.findRequiredViewAsType(source, R.id.choice_device_rv, "field 'choiceDeviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GuideChoiceDeviceFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.choiceDeviceRv = null;
  }
}
