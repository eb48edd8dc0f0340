/*
 * Connects AddFriendsFragment's nine view fields to an inflated layout, wires two click handlers,
 * and undoes both in unbind. The search frame and the cancel text are fetched with
 * findRequiredView first, so the same view can be cast into its field and also kept in
 * flSearchView or tvCancelView for removing its listener later. A second call to unbind throws,
 * because target is already null.
 */
package com.beltedex.cocoband.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class AddFriendsFragment_ViewBinding implements Unbinder {
  private AddFriendsFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View flSearchView;

  private View tvCancelView;

  public AddFriendsFragment_ViewBinding(final AddFriendsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.flSearchClick = Utils.findRequiredViewAsType(source, R.id.fl_search_click, "field 'flSearchClick'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onSearch'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
    target.rvActiveUser = Utils.findRequiredViewAsType(source, R.id.rv_active_user, "field 'rvActiveUser'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSearch = null;
    target.flSearchClick = null;
    target.flSearch = null;
    target.rvActiveUser = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.llSearch = null;
    target.srlRefresh = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer keep the fragment reachable.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
