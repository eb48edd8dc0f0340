/*
 * Butter Knife binder for the scan screen. The constructor fills all nine view fields of
 * ScanDeviceFragment from the inflated layout and reads its eleven strings from resources, and
 * unbind clears the view fields again. No click handlers are bound here; the fragment attaches its
 * own listeners in code.
 */
package com.beltedex.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class ScanDeviceFragment_ViewBinding implements Unbinder {
  private ScanDeviceFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message. A layout change therefore fails when the screen opens, not later as a null.
   */
  public ScanDeviceFragment_ViewBinding(ScanDeviceFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDeviceList'", RecyclerView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
    target.mTvClickToHelp = Utils.findRequiredViewAsType(source, R.id.tv_click_to_help, "field 'mTvClickToHelp'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    // mLlRootLayout is the field the fragment checks against null to tell whether its views are
    // still bound.
    target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);

    // Strings come from the resources of the view's own context, so they follow its configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.openBluetooth = res.getString(R.string.open_bluetooth);
    target.openBluetoothTips = res.getString(R.string.open_bluetooth_tips);
    target.forwardSettings = res.getString(R.string.forward_settings);
    target.titleSearchDevice = res.getString(R.string.title_scan_device);
    target.subTitleSearchTips = res.getString(R.string.search_band_tips);
    target.noDevice = res.getString(R.string.title_no_device);
    target.noDeviceTips = res.getString(R.string.title_no_device_tips);
    target.titleGetDevice = res.getString(R.string.title_get_device);
    target.titleGetDeviceTips = res.getString(R.string.title_get_device_tips);
    target.cancel = res.getString(R.string.cancel);
    target.retry = res.getString(R.string.search_retry);
  }

  /**
   * Only the nine view fields are nulled; the strings stay on the fragment. A second call throws
   * because target is already null.
   */
  @Override
  public void unbind() {
    ScanDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvIcon = null;
    target.mRvDeviceList = null;
    target.mBtn = null;
    target.mTvClickToHelp = null;
    target.mIvCircle = null;
    target.mLlRootLayout = null;
  }
}
