/*
 * Binds FriendsFragment's views by id and wires its search and cancel clicks, then clears them
 * again in unbind. The constructor looks up each required view from source, casting it to the
 * field's type, and installs debouncing click listeners that forward to onSearch and onCancel. The
 * two clickable views are kept in fields so unbind can detach their listeners; unbind may run only
 * once.
 */
package com.beltedex.cocoband.message;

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

import com.beltedex.cocoband.widget.widget.LetterView;
import com.beltedex.watchassistant.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it marks the binding as spent.
   */
  private FriendsFragment target;

  private View flSearchView;

  private View tvCancelView;

  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onSearch'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the search
    // field twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearch(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.lvLetter = Utils.findRequiredViewAsType(source, R.id.lv_letter, "field 'lvLetter'", LetterView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel(clicked);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendsFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.toolbar = null;
    target.etSearch = null;
    target.rvFriends = null;
    target.lvLetter = null;
    target.llSearch = null;
    target.tvCancel = null;
    target.srlRefresh = null;

    // Removing the listeners stops the views from holding anonymous classes that still reference
    // the fragment.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
