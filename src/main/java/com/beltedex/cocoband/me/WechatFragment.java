/*
 * Shows a QR code bitmap that the presenter builds at 240 dp and lets the user save it to storage.
 * The bitmap is made once in initData and kept in qrCode, and the save button is enabled only when
 * one was made. A click goes through the storage permission helper. Only after permission is
 * granted is the kept bitmap handed to the presenter, and the File it returns, or null, decides
 * which toast appears.
 */
package com.beltedex.cocoband.me;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.WechatPresenter;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import permissions.dispatcher.PermissionRequest;

/**
 * The band's QR code for WeChat, and a button that saves it into the pictures (with the storage
 * permission).
 */
public class WechatFragment extends BaseFragment {

    ImageView mIvQrcode;
    Toolbar mToolbar;
    AppBarLayout mAppbar;
    Button mBtnSaveQRCode;
    MaterialProgressBar mProgressBar;
    String fragmentTitle;
    String toolbarTitle;
    WechatPresenter presenter;
    private Bitmap qrCode;

    public static WechatFragment newInstance() {
        return new WechatFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        setupToolbar(toolbarTitle, mToolbar);
        // The size is 240 dp converted to pixels, so the code has the same physical size at every
        // screen density.
        qrCode = presenter.loadQrCode(UiUtils.dpToPxInt(240, activity));
        mIvQrcode.setImageBitmap(qrCode);
        mBtnSaveQRCode.setEnabled(qrCode != null);
        // Hidden once loading is done; it is shown again only around a save.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Every click asks for the storage permission first; the save itself happens in
     * onPermissionsGranted.
     */
    public void onClick(View view) {
        WechatPermissionHelper.requestPermissionsWithCheck(this);
    }

    void onPermissionsGranted() {
        mProgressBar.setVisibility(View.VISIBLE);
        File saved = presenter.saveQrCode(qrCode);
        mProgressBar.setVisibility(View.GONE);
        if (saved != null) {
            // The toast includes the path of the saved file.
            showToast(getString(R.string.qrcode_saved, saved.getPath()));
        } else {
            showToastRes(R.string.qrcode_not_saved);
        }
    }

    void onPermissionsDenied() {
        showToastRes(R.string.permission_denied);
    }

    void showPermissionRationale(PermissionRequest request) {
        showPermissionDialog(R.string.permission_storage_rationale, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WechatPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
