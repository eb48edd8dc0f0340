/*
 * Binds MessageFragment's annotated view fields and its search click handler against an inflated
 * layout, and clears them again in unbind. The constructor looks up each view by id and throws if
 * any required view is missing; unbind can run only once, after which the target is dropped.
 */
package com.beltedex.cocoband.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.beltedex.watchassistant.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View viewFlSearch;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.lavNotMessage = Utils.findRequiredViewAsType(source, R.id.lav_not_message, "field 'lavNotMessage'", LottieAnimationView.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onClick'");
    viewFlSearch = view;
    // A debouncing listener, so rapid repeated taps on the search area do not each call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lavNotMessage = null;
    target.rvFriends = null;
    target.rlEmpty = null;
    target.tvSearch = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener holds.
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
  }
}
