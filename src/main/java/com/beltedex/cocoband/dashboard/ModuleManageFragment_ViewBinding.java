/*
 * Binds the module management screen's views into ModuleManageFragment fields and routes the two
 * appearance icons' clicks to onListAppearanceClick and onBoxAppearanceClick; unbind undoes all of
 * it once. Required lookups throw when the layout lacks a view, so the layout and these ids must
 * change together.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

/**
 * Binder for the module management screen: toolbar, module list and the two appearance icons
 * with their click handlers.
 */
public class ModuleManageFragment_ViewBinding implements Unbinder {
  private ModuleManageFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the target fields are
   * nulled.
   */
  private View listView;
  private View boxView;

  public ModuleManageFragment_ViewBinding(final ModuleManageFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvModule = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'mRvModule'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_module_list, "field 'mIvModuleList' and method 'onListAppearanceClick'");
    target.mIvModuleList = Utils.castView(view, R.id.iv_module_list, "field 'mIvModuleList'", ImageView.class);
    listView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread has
    // processed the previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListAppearanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_module_box, "field 'mIvModuleBox' and method 'onBoxAppearanceClick'");
    target.mIvModuleBox = Utils.castView(view, R.id.iv_module_box, "field 'mIvModuleBox'", ImageView.class);
    boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoxAppearanceClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModuleManageFragment target = this.target;
    // A second unbind throws instead of failing silently; the target is cleared first so any later
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvModule = null;
    target.mIvModuleList = null;
    target.mIvModuleBox = null;

    listView.setOnClickListener(null);
    listView = null;
    boxView.setOnClickListener(null);
    boxView = null;
  }
}
