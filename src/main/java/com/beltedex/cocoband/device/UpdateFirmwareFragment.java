/*
 * Firmware update screen for the connected band. initView injects and attaches
 * UpdateFirmwarePresenter, then asks it to load the current version, handle the toggle click and
 * check beta status; after that the presenter drives the screen through the UpdateFirmwareView
 * callbacks. The screen moves between three looks: checking, with the circle animating and the
 * button disabled; idle, where the button runs checkVersion and back is allowed; and new version
 * found, where the button asks for storage permission before upgrading. A percentage replaces the
 * version line while the upgrade runs. Most finish and failure callbacks return to idle, which
 * also restores back navigation that is blocked during an upgrade.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.presenter.UpdateFirmwarePresenter;
import com.beltedex.cocoband.mvp.view.UpdateFirmwareView;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.watchassistant.R;
import permissions.dispatcher.PermissionRequest;

public class UpdateFirmwareFragment extends BaseFragment implements UpdateFirmwareView {
    UpdateFirmwarePresenter presenter;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.frame_icon)
    FrameLayout mFrameLayoutIcon;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_update_progress)
    TextView mTvUpdateProgress;
    @BindView(R.id.btn_check_version)
    Button mButtonCheckVersion;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.btn_join_beta)
    Button mBtnJoinBeta;

    public static UpdateFirmwareFragment newInstance() {
        return new UpdateFirmwareFragment();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_firmware;
    }

    @Override
    protected void initView() {
        // Injection must come before setPresenter and attachView, because presenter is null until
        // it is injected.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadFirmwareVersion();
        presenter.handleToggleClick();
        presenter.checkBeta();
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar,"");
        mIvCircle.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_device));
    }


    @Override
    public void showNetworkError() {
        showToastRes(R.string.network_error);
        showIdleState();
    }

    private void showCheckingState() {
        mIvCircle.setVisibility(View.VISIBLE);
        mIvCircle.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_device));
        // A linear interpolator makes the animation advance at a constant rate instead of easing
        // in and out.
        mIvCircle.getAnimation().setInterpolator(new LinearInterpolator());
        mIvCircle.getAnimation().start();
        mButtonCheckVersion.setEnabled(false);
        mButtonCheckVersion.setClickable(false);
        mButtonCheckVersion.setText(R.string.checking_version);
        mTvSubTitle.setText(R.string.device_update_tips);
    }

    private void showIdleState() {
        ((BandActivity) activity).setBackEnabled(true);
        // Toolbar back pops this fragment. onStoragePermissionGranted removes this listener while
        // an upgrade runs.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTvTitle.setText(R.string.device_version_update);
        mTvSubTitle.setText(R.string.device_update_tips);
        mButtonCheckVersion.setEnabled(true);
        mButtonCheckVersion.setClickable(true);
        mButtonCheckVersion.setText(R.string.check_version);
        // The checking animation is cleared before the circle is hidden, so it does not keep
        // running on a gone view.
        mIvCircle.clearAnimation();
        mIvCircle.setVisibility(View.GONE);
        mTvCurrentVersion.setVisibility(View.VISIBLE);
        mTvUpdateProgress.setVisibility(View.GONE);
        // When idle, the main button starts a new round through checkVersion.
        mButtonCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkVersion();
            }
        });
    }

    private void showNewVersionFound() {
        mTvTitle.setText(R.string.found_new_version);
        mTvSubTitle.setText(R.string.update_image_tips);
        mButtonCheckVersion.setEnabled(true);
        mButtonCheckVersion.setClickable(true);
        mButtonCheckVersion.setText(R.string.upgrade_firmware);
        // After showIdleState has cleared it, getAnimation returns null, so the null check guards
        // the cancel.
        if (mIvCircle.getAnimation() != null && mIvCircle.getAnimation().hasStarted()) {
            mIvCircle.getAnimation().cancel();
        }
        mIvCircle.clearAnimation();
        mIvCircle.setVisibility(View.GONE);
        mButtonCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked on every tap, before any permission request, so a tap
                // while offline only shows a toast.
                if (!ConnectivityUtils.isNetworkConnected()) {
                    showToastRes(R.string.check_network);
                    return;
                }
                // Storage access is requested before anything is downloaded. The upgrade itself
                // starts from onStoragePermissionGranted.
                UpdateFirmwarePermissionHelper.requestStoragePermission(UpdateFirmwareFragment.this);
            }
        });
    }

    void showPermissionRationale(PermissionRequest request) {
        showPermissionDialog(R.string.request_extend_storage_permission, request);
    }

    void onStoragePermissionGranted() {
        ((BandActivity) activity).setBackEnabled(false);
        mToolbar.setNavigationOnClickListener(null);
        presenter.upgradeFirmware();
    }

    void showStoragePermissionDenied() {
        showToastRes(R.string.extend_storage_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the permission helper after super, so the helper can match its own request
        // code and choose the granted or denied path.
        UpdateFirmwarePermissionHelper.handleStoragePermissionResult(UpdateFirmwareFragment.this,
                                                                     requestCode,
                                                                     grantResults);
    }

    @Override
    public void showChecking() {
        showCheckingState();
    }

    @Override
    public void showNoNewVersion() {
        showIdleState();
        // The subtitle is set after showIdleState, which would otherwise overwrite it with the
        // default tips. The same order holds in the other idle-plus-message callbacks.
        mTvSubTitle.setText(R.string.no_new_version);
    }

    @Override
    public void showCheckVersionFailed() {
        showIdleState();
        showToastRes(R.string.check_version_failed);
    }

    @Override
    public void showConnected() {
        showIdleState();
    }

    @Override
    public void showUpdateSuccess() {
        showIdleState();
        mTvSubTitle.setText(R.string.device_firmware_update_successful);
        // Replaces the listener that showIdleState installed. It calls the same
        // checkVersion.
        mButtonCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkVersion();
            }
        });
    }

    @Override
    public void showDisconnected() {
        showIdleState();
        showToastRes(R.string.please_connect_bracelet);
    }

    @Override
    public void showNewVersionState() {
        showNewVersionFound();
    }

    @Override
    public void showCurrentVersion(String version) {
        // version fills the single format slot of firmware_version. appendPatchVersion later adds
        // to this same text.
        mTvCurrentVersion.setText(String.format(getString(R.string.firmware_version), version));
    }

    @Override
    public void showServerBusy() {
        showToastRes(R.string.frequent_access_server);
    }

    @Override
    public void showUpdateProgress(int progress) {
        // Called repeatedly during an upgrade; each call keeps the button locked and shows, for
        // example, progress 42 as "42%" in place of the version line.
        mButtonCheckVersion.setText(R.string.updateing);
        mButtonCheckVersion.setClickable(false);
        mButtonCheckVersion.setEnabled(false);
        mTvCurrentVersion.setVisibility(View.GONE);
        mTvUpdateProgress.setVisibility(View.VISIBLE);
        mTvUpdateProgress.setText(String.valueOf(progress) + "%");
    }

    @Override
    public void showServerBusyState() {
        showIdleState();
        mTvSubTitle.setText(R.string.frequent_access_server);
    }

    @Override
    public void showDownloadFailed() {
        showIdleState();
        showToastRes(R.string.download_firmware_fail);
        // The toast fades, so the same message is also left in the subtitle.
        mTvSubTitle.setText(R.string.download_firmware_fail);
    }

    @Override
    public void showUpdateFailed() {
        showIdleState();
        mTvSubTitle.setText(R.string.upgrade_fail);
    }

    @Override
    public void showDeviceIcon(int deviceType) {
        // Only types 0, 1, 2, 4 and 5 set an image. Any other value keeps the previous image, but
        // the icon frame is still made visible.
        switch (deviceType) {
            case 4:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_k9_black);
                break;
            case 1:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_k3_black);
                break;
            case 2:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_k4_black);
                break;
            case 0:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_dbl_black);
                break;
            case 5:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_x1_blue);
                break;
        }
        mFrameLayoutIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBatteryTooLow() {
        showConfirmDialog(getActivity(), getString(R.string.battery_too_low), getString(R.string.low_battery_to_upgrade), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Pressing the dialog button returns the screen to idle, so the user can check
                // again later.
                showIdleState();
            }
        });
    }

    private void showJoinBetaDialog() {
        showConfirmDialog(getActivity(), getString(R.string.join_beta_title), getString(R.string.join_beta_message), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.joinBeta();
            }
        });
    }

    @Override
    public void showJoinBetaButton(boolean isBeta) {
        mBtnJoinBeta.setVisibility(View.VISIBLE);
        mBtnJoinBeta.setEnabled(true);
        updateBetaButton(isBeta);
    }

    @Override
    public void showBetaJoined(boolean result) {
        // The button becomes clickable again whatever the result, undoing disableBetaButton. On
        // failure the label and listener stay as they were.
        mBtnJoinBeta.setClickable(true);
        if (result) {
            updateBetaButton(true);
            showToast(getString(R.string.join_beta_success));
        } else {
            showToast(getString(R.string.join_beta_failed));
        }
    }

    @Override
    public void showBetaLeft(boolean result) {
        mBtnJoinBeta.setClickable(true);
        if (result) {
            updateBetaButton(false);
            showToast(getString(R.string.out_beta_success));
        } else {
            showToast(getString(R.string.out_beta_failed));
        }
    }

    /**
     * Label and listener are swapped together. A member sees the leave action, which quits at
     * once; a non-member sees join, which first asks for confirmation.
     */
    private void updateBetaButton(boolean isBeta) {
        if (isBeta) {
            mBtnJoinBeta.setText(R.string.out_beta);
            mBtnJoinBeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.quitBeta();
                }
            });
        } else {
            mBtnJoinBeta.setText(R.string.join_beta);
            mBtnJoinBeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showJoinBetaDialog();
                }
            });
        }
    }

    @Override
    public void disableBetaButton() {
        // Only clickability is turned off, not the enabled state, so the button looks unchanged
        // while a beta request is pending. showBetaJoined, showBetaLeft and showUnknownError make
        // it clickable again.
        mBtnJoinBeta.setClickable(false);
    }

    @Override
    public void showUnknownError() {
        mBtnJoinBeta.setClickable(true);
        showToastRes(R.string.unkonw_error);
    }

    @Override
    public void showBatteryFailed() {
        showIdleState();
        showToastRes(R.string.obtains_battery_failed);

    }

    @Override
    public void appendPatchVersion(String version) {
        // Appends to whatever the version line already shows, so showCurrentVersion must run
        // first. Calling this twice adds the patch text twice.
        String deviceVersion = mTvCurrentVersion.getText().toString();
        mTvCurrentVersion.setText(deviceVersion + String.format(getString(R.string.patch_version), version));
    }

    @Override
    public void showFirmwareVersionFailed() {
        showToastRes(R.string.obtain_firmware_version_failed);
        showIdleState();
    }

    @Override
    public void showUnbound() {
        showIdleState();
    }
}
