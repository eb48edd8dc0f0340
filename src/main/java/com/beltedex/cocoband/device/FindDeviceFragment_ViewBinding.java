/*
 * Binds FindDeviceFragment's button, toolbar and ripple view from the inflated layout and routes
 * debounced clicks on the button to onViewClick(). unbind clears the three fields and the
 * listener, and throws if called a second time.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.cocoband.widget.widget.RippleLayout;
import com.beltedex.watchassistant.R;

public class FindDeviceFragment_ViewBinding implements Unbinder {
  private FindDeviceFragment target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View viewFindDevice;

  public FindDeviceFragment_ViewBinding(final FindDeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_find_device, "field 'mBtnFindDevice' and method 'onViewClick'");
    target.mBtnFindDevice = Utils.castView(view, R.id.btn_find_device, "field 'mBtnFindDevice'", Button.class);
    viewFindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClick takes no arguments, so the clicked View is not passed on.
        target.onViewClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'mRippleView'", RippleLayout.class);
  }

  @Override
  public void unbind() {
    FindDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFindDevice = null;
    target.mToolbar = null;
    target.mRippleView = null;

    // Detaching the listener removes the anonymous listener, and with it that listener's reference
    // to the fragment, from the button.
    viewFindDevice.setOnClickListener(null);
    viewFindDevice = null;
  }
}
