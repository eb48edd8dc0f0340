/*
 * Binds thirteen views of the camera screen from a root view into fields of a CameraActivity, and
 * later releases them. The constructor finds each view by its id and casts it to its field's type.
 * unbind nulls those same fields, so the activity stops holding the views. The binder keeps its
 * target until unbind, which can succeed only once.
 */
package com.beltedex.cocoband.camera;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what marks the bindings as
   * already released.
   */
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.shakeTipsImage = Utils.findRequiredViewAsType(source, R.id.shake_tips_image, "field 'shakeTipsImage'", ImageView.class);
    target.shakeTipsLayout = Utils.findRequiredViewAsType(source, R.id.shake_tips_layout, "field 'shakeTipsLayout'", RelativeLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.takepicture = Utils.findRequiredViewAsType(source, R.id.takepicture, "field 'takepicture'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back, "field 'backBtn'", TextView.class);
    // Field names differ from their ids here: the back id fills backBtn and the next id fills
    // galleryBtn, so renaming either side must keep this pairing.
    target.galleryBtn = Utils.findRequiredViewAsType(source, R.id.next, "field 'galleryBtn'", ImageView.class);
    target.panelTakePhoto = Utils.findRequiredViewAsType(source, R.id.panel_take_photo, "field 'panelTakePhoto'", RelativeLayout.class);
    target.photoArea = Utils.findRequiredViewAsType(source, R.id.photo_area, "field 'photoArea'", LinearLayout.class);
    target.flashBtn = Utils.findRequiredViewAsType(source, R.id.flashBtn, "field 'flashBtn'", ImageView.class);
    target.changeBtn = Utils.findRequiredViewAsType(source, R.id.change, "field 'changeBtn'", ImageView.class);
    target.cameraTop = Utils.findRequiredViewAsType(source, R.id.camera_top, "field 'cameraTop'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.focusIndex = Utils.findRequiredView(source, R.id.focus_index, "field 'focusIndex'");
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shakeTipsImage = null;
    target.shakeTipsLayout = null;
    target.surfaceView = null;
    target.takepicture = null;
    target.backBtn = null;
    target.galleryBtn = null;
    target.panelTakePhoto = null;
    target.photoArea = null;
    target.flashBtn = null;
    target.changeBtn = null;
    target.cameraTop = null;
    target.focusIndex = null;
    target.buttonLayout = null;
  }
}
