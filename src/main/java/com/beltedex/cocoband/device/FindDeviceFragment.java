/*
 * A tap on the find button is sent to the injected presenter. The view callbacks below turn the
 * presenter's reports into a toast, a running or stopped ripple, and a button that accepts or
 * refuses clicks.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.FindDevicePresenter;
import com.beltedex.cocoband.mvp.view.FindDeviceView;
import com.beltedex.cocoband.widget.widget.RippleLayout;
import com.beltedex.watchassistant.R;

import javax.inject.Inject;

/**
 * Screen that makes the band signal its location; the presenter drives the ripple and button state
 * through the FindDeviceView callbacks.
 */
public class FindDeviceFragment extends BaseFragment implements FindDeviceView {

  @BindView(R.id.btn_find_device)
  Button mBtnFindDevice;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.ripple_view) RippleLayout mRippleView;
  @Inject FindDevicePresenter presenter;

  public static FindDeviceFragment newInstance() {
    return new FindDeviceFragment();
  }

  @OnClick(R.id.btn_find_device) void onViewClick() {
    presenter.findDevice();
  }

  /* 查找手环 */
  @Override protected int getLayoutId() {
    return R.layout.fragment_find_device;
  }

  /**
   * Injection has to come before setPresenter and attachView, because presenter stays null until
   * inject fills it.
   */
  @Override protected void initView() {
    AppComponent.getInstance().inject(this);
    setPresenter(presenter);
    presenter.attachView(this);
  }

  @Override protected void initData() {
    setupToolbar(mToolbar, "");
    mToolbar.setNavigationIcon(R.drawable.ic_clear_black);
  }

  @Override public void showDisconnected() {
    showToastRes(R.string.device_disconnected);
  }

  /**
   * The isRippling check avoids restarting a ripple that is already running when searching is
   * reported more than once. Disabling the button keeps a second request from starting mid-search
   * until showSearchEnded re-enables it.
   */
  @Override public void showSearching() {
    if (!mRippleView.isRippling()) {
      mRippleView.startRipple();
    }
    mBtnFindDevice.setClickable(false);
  }

  @Override public void showSearchEnded() {
    mBtnFindDevice.setClickable(true);
    mRippleView.stopRipple();
  }
}
