/*
 * Butter Knife binder for the rename screen. The constructor looks up the toolbar, name field and
 * save button in the inflated view, wires the save button's click to onViewClicked and loads the
 * title string, and unbind reverses all of this.
 */
package com.beltedex.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class ModifyDeviceNameFragment_ViewBinding implements Unbinder {
  private ModifyDeviceNameFragment target;

  private View btnSaveView;

  public ModifyDeviceNameFragment_ViewBinding(final ModifyDeviceNameFragment target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtNameInput = Utils.findRequiredViewAsType(source, R.id.et_name_input, "field 'mEtNameInput'", EditText.class);
    // The button view is kept in btnSaveView so unbind can still detach its listener after the
    // fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops a click that arrives right after another, so one quick double
    // tap starts a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.modify_band_name);
  }

  @Override
  public void unbind() {
    ModifyDeviceNameFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtNameInput = null;
    target.mBtnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
