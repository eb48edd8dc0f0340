/*
 * Butter Knife binder for the screen-sleep page. The constructor looks up the toolbar, the radio
 * group and the five interval buttons and loads the title string, and unbind clears those view
 * fields.
 */
package com.beltedex.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class ScreenSleepFragment_ViewBinding implements Unbinder {
  private ScreenSleepFragment target;

  /**
   * Lookups throw if an id is absent or has the wrong view type, so every interval button must
   * exist in the layout.
   */
  public ScreenSleepFragment_ViewBinding(ScreenSleepFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.mBtnFiveSeconds = Utils.findRequiredViewAsType(source, R.id.btn_five_seconds, "field 'mBtnFiveSeconds'", RadioButton.class);
    target.mBtnTenSeconds = Utils.findRequiredViewAsType(source, R.id.btn_ten_seconds, "field 'mBtnTenSeconds'", RadioButton.class);
    target.mBtnFifteenSeconds = Utils.findRequiredViewAsType(source, R.id.btn_fifteen_seconds, "field 'mBtnFifteenSeconds'", RadioButton.class);
    target.mBtnTwentySeconds = Utils.findRequiredViewAsType(source, R.id.btn_twenty_seconds, "field 'mBtnTwentySeconds'", RadioButton.class);
    target.mBtnTwentyFiveSeconds = Utils.findRequiredViewAsType(source, R.id.btn_twenty_five_seconds, "field 'mBtnTwentyFiveSeconds'", RadioButton.class);

    // The title is read once, at bind time, from the resources of the view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.screen_sleep_time);
  }

  /**
   * No listener is removed here, because the radio group's change listener is set by the fragment,
   * not by this binder. A second call throws.
   */
  @Override
  public void unbind() {
    ScreenSleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.radioGroup = null;
    target.mBtnFiveSeconds = null;
    target.mBtnTenSeconds = null;
    target.mBtnFifteenSeconds = null;
    target.mBtnTwentySeconds = null;
    target.mBtnTwentyFiveSeconds = null;
  }
}
