/*
 * Finds OwlFragment's toolbar and version text in the given source view and stores them in its
 * fields. unbind clears those fields and this binder's reference to the fragment.
 */
package com.beltedex.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class OwlFragment_ViewBinding implements Unbinder {
  private OwlFragment target;

  public OwlFragment_ViewBinding(OwlFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is absent or the view has another type, naming the
    // field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.owl_version, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    OwlFragment target = this.target;
    // unbind works only once; the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionText = null;
  }
}
