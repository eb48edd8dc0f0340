/*
 * Binds ChatFragment's five view fields from an inflated layout and clears them again. The
 * constructor looks up each id as a required view of the given type, and unbind sets the fields to
 * null so the fragment no longer holds those views.
 */
package com.beltedex.cocoband.message;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.cocoband.widget.widget.InputBottomBar;
import com.beltedex.watchassistant.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.fragment_chat_rv_chat, "field 'rvChat'", RecyclerView.class);
    target.sflRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_chat_srl_pullrefresh, "field 'sflRefresh'", SwipeRefreshLayout.class);
    target.inputBottomBar = Utils.findRequiredViewAsType(source, R.id.fragment_chat_inputbottombar, "field 'inputBottomBar'", InputBottomBar.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.rvChat = null;
    target.sflRefresh = null;
    target.inputBottomBar = null;
  }
}
