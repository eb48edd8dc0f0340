/*
 * Connects AboutFragment's view fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up each required view by ID in source and assigns it to the target.
 * unbind clears every field so the fragment no longer holds the views, and it can run only once
 * per binding.
 */
package com.beltedex.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is absent from source or
    // the view is not of the given class, so the layout must contain all seven views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.about_version_text, "field 'versionText'", TextView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version_ll, "field 'aboutVersion'", LinearLayout.class);
    target.aboutUpdate = Utils.findRequiredViewAsType(source, R.id.about_update_ll, "field 'aboutUpdate'", LinearLayout.class);
    target.aboutMarket = Utils.findRequiredViewAsType(source, R.id.about_jump_ll, "field 'aboutMarket'", LinearLayout.class);
    target.aboutAgreement = Utils.findRequiredViewAsType(source, R.id.about_agreement_ll, "field 'aboutAgreement'", LinearLayout.class);
    target.aboutRootView = Utils.findRequiredViewAsType(source, R.id.about_root_ll, "field 'aboutRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionText = null;
    target.aboutVersion = null;
    target.aboutUpdate = null;
    target.aboutMarket = null;
    target.aboutAgreement = null;
    target.aboutRootView = null;
  }
}
