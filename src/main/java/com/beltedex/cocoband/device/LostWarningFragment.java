/*
 * The switch follows SettingPresenter, and loadSetting answers through setActive. Turning the
 * switch off saves false at once, but turning it on only starts the write-settings permission
 * request through LostWarningHelper. True is saved in onWriteSettingsGranted, while a denial shows
 * a toast and switches it back off. The permission screen's result comes back through
 * onActivityResult.
 */
package com.beltedex.cocoband.device;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.SettingPresenter;
import com.beltedex.cocoband.mvp.view.LostWarningView;
import com.beltedex.watchassistant.R;

import permissions.dispatcher.PermissionRequest;

/**
 * The anti-lost warning (the phone warns when the band goes out of range): one switch. Turning it
 * on needs the write-settings permission first.
 */
public class LostWarningFragment extends BaseFragment implements LostWarningView {

    SettingPresenter presenter;
    private SwitchCompat mSwitchLostWarning;

    /**
     * While the permission is pending, the switch shows on although nothing has been saved.
     */
    private final CompoundButton.OnCheckedChangeListener onToggle = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                LostWarningHelper.requestWriteSettings(LostWarningFragment.this);
            } else {
                presenter.saveSetting(false);
            }
        }
    };

    public static LostWarningFragment newInstance() {
        return new LostWarningFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lost_warning;
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.lost_warning, (Toolbar) rootView.findViewById(R.id.toolbar));
        mSwitchLostWarning = (SwitchCompat) rootView.findViewById(R.id.switch_lost_warning);
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadSetting();
    }

    @Override
    public void setActive(boolean active) {
        // Silenced so that restoring a state neither starts a permission request nor saves.
        mSwitchLostWarning.setOnCheckedChangeListener(null);
        mSwitchLostWarning.setChecked(active);
        mSwitchLostWarning.setOnCheckedChangeListener(onToggle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the helper together with its request code.
        LostWarningHelper.handleWriteSettingsResult(this, requestCode);
    }

    void showPermissionRationale(PermissionRequest request) {
        // The user continues or cancels through the given PermissionRequest.
        showPermissionDialog(R.string.request_write_settings_permission, request);
    }

    void onWriteSettingsGranted() {
        presenter.saveSetting(true);
    }

    void showWriteSettingsDenied() {
        showToastRes(R.string.write_settings_permission_denied);
        // Going through setActive turns the switch off without the listener saving false.
        setActive(false);
    }
}
