/*
 * Connects WechatFragment to its layout. The constructor looks up the QR image, toolbar, appbar,
 * save button and progress bar by id, routes save-button clicks to the fragment's onClick, and
 * fills both title strings from one resource. unbind reverses this by nulling the fields and
 * detaching the click listener, and it may be called only once.
 */
package com.beltedex.cocoband.me;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WechatFragment_ViewBinding implements Unbinder {
  private WechatFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View saveQrcodeButtonView;

  public WechatFragment_ViewBinding(final WechatFragment target, View source) {
    this.target = target;

    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    View view;
    // Looked up as a plain View first, because the same view serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_save_qrcode, "field 'mBtnSaveQRCode' and method 'onClick'");
    target.mBtnSaveQRCode = Utils.castView(view, R.id.btn_save_qrcode, "field 'mBtnSaveQRCode'", Button.class);
    saveQrcodeButtonView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload_address, "field 'mProgressBar'", MaterialProgressBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Both titles take the same string resource.
    target.fragmentTitle = res.getString(R.string.fragment_wechat_title);
    target.toolbarTitle = res.getString(R.string.fragment_wechat_title);
  }

  @Override
  public void unbind() {
    WechatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrcode = null;
    target.mToolbar = null;
    target.mAppbar = null;
    target.mBtnSaveQRCode = null;
    target.mProgressBar = null;

    saveQrcodeButtonView.setOnClickListener(null);
    saveQrcodeButtonView = null;
  }
}
