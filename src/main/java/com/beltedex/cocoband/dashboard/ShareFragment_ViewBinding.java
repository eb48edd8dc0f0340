/*
 * Binds ShareFragment's toolbar, poster preview, share button, two radio groups and their five
 * radio buttons by id, with no click handlers; unbind nulls those same fields and throws if called
 * twice. Each lookup throws when the view is missing or of another type, so layout changes must
 * keep these ids.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

/**
 * Binder for the share screen: toolbar, poster preview, share button and the poster and picture
 * radio groups with their buttons.
 */
public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", Button.class);
    target.radioGroupLive = Utils.findRequiredViewAsType(source, R.id.radio_group_live, "field 'radioGroupLive'", RadioGroup.class);
    target.radioGroupPicture = Utils.findRequiredViewAsType(source, R.id.radio_group_picture, "field 'radioGroupPicture'", RadioGroup.class);
    // Field names and ids differ here: radioStepRb is bound to btn_who and radioSleepRb to
    // btn_asia, so look these up in the layout by id, not by field name.
    target.radioStepRb = Utils.findRequiredViewAsType(source, R.id.btn_who, "field 'radioStepRb'", RadioButton.class);
    target.radioSleepRb = Utils.findRequiredViewAsType(source, R.id.btn_asia, "field 'radioSleepRb'", RadioButton.class);
    target.radioCarmen = Utils.findRequiredViewAsType(source, R.id.radio_carmen, "field 'radioCarmen'", RadioButton.class);
    target.radioImage1 = Utils.findRequiredViewAsType(source, R.id.radio_image_1, "field 'radioImage1'", RadioButton.class);
    target.radioImage2 = Utils.findRequiredViewAsType(source, R.id.radio_image_2, "field 'radioImage2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes a repeated unbind fail at the check
    // above rather than touch the fragment again.
    this.target = null;

    target.toolbar = null;
    target.shareImage = null;
    target.shareButton = null;
    target.radioGroupLive = null;
    target.radioGroupPicture = null;
    target.radioStepRb = null;
    target.radioSleepRb = null;
    target.radioCarmen = null;
    target.radioImage1 = null;
    target.radioImage2 = null;
  }
}
