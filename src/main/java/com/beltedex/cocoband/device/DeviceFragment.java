/*
 * Shows the paired band's connection state and settings, and sends the user's taps and switch
 * changes to DeviceControlPresenter. The presenter is injected and attached in initView, and it
 * then drives the screen through the DeviceControlView callbacks below. Two layouts are swapped:
 * the connected scroll view, shown in a connected or a disconnected form, and the unbind layout.
 * Taps either call the presenter or push a sub-screen with addFragment. Each switch is filled with
 * its listener detached, so restoring stored state sends nothing back, and the camera and phone
 * permission flows go through DeviceFragmentPermissions.
 */
package com.beltedex.cocoband.device;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import permissions.dispatcher.PermissionRequest;
import com.beltedex.cocoband.BaseLazyFragment;
import com.beltedex.cocoband.camera.CameraActivity;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.DeviceControlPresenter;
import com.beltedex.cocoband.mvp.model.entity.DeviceSettings;
import com.beltedex.cocoband.mvp.view.DeviceControlView;
import com.beltedex.cocoband.widget.widget.BatteryView;
import com.beltedex.cocoband.widget.widget.EnabledRelativeLayout;
import com.beltedex.interactivelayer.manager.CommandManager;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.R;

public class DeviceFragment extends BaseLazyFragment implements DeviceControlView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_reconnection)
    TextView mTvReconnection;
    @BindView(R.id.relative_screen_sleep)
    EnabledRelativeLayout mRelativeScreenSleep;
    @BindView(R.id.relative_screen_light)
    EnabledRelativeLayout mRelativeScreenLight;
    @BindView(R.id.relative_lost_warning)
    EnabledRelativeLayout mRelativeLostWarning;
    @BindView(R.id.iv_head_circle)
    ImageView mIvHeadIconCircle;
    @BindView(R.id.text_screen_sleep_status)
    TextView mTextScreenSleepStatus;
    @BindView(R.id.text_screen_light_status)
    TextView mTextScreenLightStatus;
    @BindView(R.id.text_lost_warn_status)
    TextView mTextLostWarnStatus;
    @BindView(R.id.switch_call)
    SwitchCompat mSwitchCall;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.text_imco_band)
    TextView mTvHeaderDeviceName;
    @BindView(R.id.tv_connection_status)
    TextView mTvConnectionStatus;
    @BindView(R.id.scroll_band_connected)
    ScrollView mScrollBandConnected;
    @BindView(R.id.ll_root_layout)
    LinearLayout mllUnbindLayout;
    @BindView(R.id.tv_unbond_device)
    TextView mTvUnbindDevice;
    @BindView(R.id.bluetooth_icon)
    ImageView mBluetoothIcon;
    @BindView(R.id.tv_title)
    TextView mTvUnbindTitle;
    @BindView(R.id.device_icon)
    ImageView mIvDeviceIcon;
    @BindView(R.id.tv_disturb_mode_status)
    TextView mTvDisturbModeStatus;
    @BindView(R.id.battery_view)
    BatteryView mBatteryView;
    @BindView(R.id.switch_screen_orientation)
    SwitchCompat mSwitchScreenOrientation;
    @BindView(R.id.relative_screen_orientation)
    RelativeLayout mRelativeScreenOrientation;
    @BindView(R.id.switch_time_style)
    SwitchCompat mSwitchTimeStyle;
    @BindView(R.id.relative_time_style)
    RelativeLayout mRelativeTimeStyle;
    @BindView(R.id.relative_device)
    RelativeLayout mRelativeDevice;
    @BindView(R.id.relative_call)
    EnabledRelativeLayout mRelativeCall;
    @BindView(R.id.text_screen_light_remind)
    TextView mTextScreenLightRemind;
    @BindView(R.id.text_screen_sleep_remind)
    TextView mTextScreenSleepRemind;
    @BindView(R.id.text_lose_warning_remind)
    TextView mTextLoseWarningRemind;
    @BindView(R.id.text_call_title)
    TextView mTextCallTitle;
    @BindView(R.id.relative_modify_device_name)
    RelativeLayout mRelativeModifyDeviceName;
    @BindView(R.id.tv_message_remind)
    TextView mTvMessageRemind;
    @BindView(R.id.tv_find_band)
    TextView mTvFindBand;
    @BindView(R.id.tv_heart_rate_settings)
    TextView mTvHeartRateSettings;
    @BindView(R.id.tv_take_pic)
    TextView mTvTakePic;
    @BindView(R.id.tv_update_device)
    TextView mTvUpdateDevice;
    @BindView(R.id.tv_device_reset)
    TextView mTvResetDevice;
    @BindView(R.id.relative_disturb_mode)
    RelativeLayout mRelativeDisturbMode;
    @BindView(R.id.relative_band_alarm)
    EnabledRelativeLayout mRelativeBandAlarm;
    @BindView(R.id.relative_jiuzuo)
    EnabledRelativeLayout mRelativeSedentary;
    @BindView(R.id.text_jiuzuo_status)
    TextView mTextSedentaryStatus;
    @BindView(R.id.text_jiuzuo_title)
    TextView mTextSedentaryTitle;
    @BindView(R.id.text_band_alarm_status)
    TextView mTextBandAlarmStatus;
    @BindView(R.id.text_band_alarm_title)
    TextView mTextBandAlarmTitle;

    /**
     * Status texts use these bound strings: open and close for every on/off row, seconds after the
     * screen-off time, and the connection label and toast texts.
     */
    @BindString(R.string.disconnect)
    String disconnected;
    @BindString(R.string.connected)
    String connectedText;
    @BindString(R.string.device_disconnected)
    String disconnectedToast;
    @BindString(R.string.seconds)
    String seconds;
    @BindString(R.string.open)
    String open;
    @BindString(R.string.close)
    String close;
    @BindString(R.string.reset_title)
    String resetTitle;
    @BindString(R.string.reset_tips)
    String resetContent;
    @BindString(R.string.good_morning)
    String goodMorning;
    @BindString(R.string.good_afternoon)
    String goodAfternoon;
    @BindString(R.string.good_night)
    String goodNight;

    /**
     * Left package-private and assigned by AppComponent.getInstance().inject(this) in initView; it
     * is null until then.
     */
    DeviceControlPresenter presenter;
    /**
     * Loaded in prepareViews and played on mIvHeadIconCircle while a reconnect is in progress.
     */
    private Animation scanAnimation;


    /**
     * One handler serves every listed id. Some rows push their fragment here directly, while
     * others call the presenter, and this class's show... callbacks are the view-side methods that
     * add those screens.
     */
    @OnClick({
            R.id.tv_title,
            R.id.btn,
            R.id.tv_find_band,
            R.id.tv_take_pic,
            R.id.tv_message_remind,
            R.id.tv_heart_rate_settings,
            R.id.tv_update_device,
            R.id.tv_device_reset,
            R.id.tv_unbond_device,
            R.id.tv_reconnection,
            R.id.relative_disturb_mode,
            R.id.relative_jiuzuo,
            R.id.relative_lost_warning,
            R.id.relative_modify_device_name,
            R.id.relative_screen_light,
            R.id.relative_screen_sleep,
            R.id.relative_band_alarm
    })
    public void onViewClick(View view) {
        // An id listed in the annotation without a case here, such as tv_title, does nothing when
        // tapped.
        switch (view.getId()) {
            case R.id.tv_reconnection:
                presenter.reconnect();
                break;
            case R.id.tv_find_band:
                presenter.findBand();
                break;
            case R.id.tv_take_pic:

                presenter.takePicture();
                break;
            case R.id.tv_message_remind:

                // The string tag passed with each fragment names its class, which keeps the tags
                // distinct for each screen.
                addFragment(MessageRemindFragment.newInstance(), "MessageRemindFragment", true);
                break;
            case R.id.tv_heart_rate_settings:
                presenter.openHeartRateSettings();

                break;
            case R.id.tv_update_device:
                presenter.updateFirmware();
                break;
            case R.id.tv_device_reset:
                // The tap only asks the presenter; the reset itself is sent from the dialog built
                // in showResetConfirm.
                presenter.requestResetDevice();
                break;
            case R.id.relative_disturb_mode:
                presenter.openDndMode();
                break;
            case R.id.relative_lost_warning:
                addFragment(LostWarningFragment.newInstance(), "LostWarningFragment", true);
                break;
            case R.id.btn:
                addFragment(DeviceSelectFragment.newInstance(), "DeviceSelectFragment", true);
                break;
            case R.id.tv_unbond_device:
                showUnbindConfirm();
                break;
            case R.id.relative_modify_device_name:
                addFragment(ModifyDeviceNameFragment.newInstance(), "ModifyDeviceNameFragment", true);
                break;
            case R.id.relative_screen_light:
                presenter.openLightScreen();
                break;
            case R.id.relative_screen_sleep:
                presenter.openScreenSleep();
                break;
            case R.id.relative_jiuzuo:
                presenter.openSedentary();
                break;
            case R.id.relative_band_alarm:
                presenter.openBandAlarm();
                break;
        }
    }


    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }


    @Override
    protected void onFragmentResume() {
        DebugLog.logFromObject(this, "omFragmentResume");
        // presenter is only set by the injection in initView, so this check stops a resume that
        // comes earlier from dereferencing null.
        if (presenter != null) {
            presenter.refreshConnectionState();
        }
    }

    @Override
    protected void initView() {
        // Injection has to come first, because setPresenter and attachView both use the injected
        // field.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // Makes the rows in setClickableEnabled clickable; prepareViews is the method that turns
        // them off.
        setClickableEnabled(true);
        super.initView();

    }

    @Override
    protected void prepareViews() {
        setClickableEnabled(false);

        // The linear interpolator keeps the animation at a constant rate for its whole cycle, with
        // no easing at the start or end.
        scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_device);
        LinearInterpolator lin = new LinearInterpolator();
        scanAnimation.setInterpolator(lin);
    }

    /**
     * Unbinding happens only from the dialog callback. The dialog is given an empty content
     * string, so it shows just the title.
     */
    private void showUnbindConfirm() {

        showConfirmDialog(getContext(), getString(R.string.unbind_band_title), "", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.unbindDevice();
            }
        });
    }


    /**
     * Covers 13 views. Rows not listed here, such as relative_lost_warning, relative_jiuzuo and
     * btn, keep their clickable state whatever the flag is.
     */
    private void setClickableEnabled(boolean enabled) {

        mTvReconnection.setClickable(enabled);
        mTvTakePic.setClickable(enabled);
        mTvFindBand.setClickable(enabled);
        mRelativeModifyDeviceName.setClickable(enabled);
        mTvUpdateDevice.setClickable(enabled);
        mRelativeScreenLight.setClickable(enabled);
        mTvUnbindDevice.setClickable(enabled);
        mTvResetDevice.setClickable(enabled);
        mRelativeScreenSleep.setClickable(enabled);
        mRelativeBandAlarm.setClickable(enabled);
        mTvMessageRemind.setClickable(enabled);
        mTvHeartRateSettings.setClickable(enabled);
        mRelativeDisturbMode.setClickable(enabled);
    }


    @Override
    protected void onLazyLoad() {
        DebugLog.logFromObject(this, "lazy load");
        // Unlike onFragmentResume, this has no null check, so it relies on initView having
        // injected the presenter. The order is connection state first, then stored settings, then
        // a device status sync.
        presenter.refreshConnectionState();
        presenter.loadSettings();
        presenter.syncDeviceStatus();
    }

    @Override
    public void showHeartRateSettings() {
        addFragment(HeartRateSettingsFragment.newInstance(), "HeartRateSettingsFragment", true);
    }

    @Override
    public void showDndMode() {
        addFragment(DNDModeFragment.newInstance(), "DNDModeFragment", true);
    }

    @Override
    public void setDisturbModeStatus(boolean disturbStatus) {

        // This label is also filled from getDisturbStatus in showDeviceSettings; this method
        // updates it alone after a single change.
        mTvDisturbModeStatus.setText((disturbStatus ? open : close));
    }

    /**
     * Being disconnected still shows the connected-device layout, in its disconnected form. Only
     * showUnbound switches to the unbind layout.
     */
    @Override
    public void showBandDisconnected(int deviceType, String deviceName) {
        DebugLog.logFromObject(this, "device disconnected");
        mllUnbindLayout.setVisibility(View.GONE);
        mScrollBandConnected.setVisibility(View.VISIBLE);
        // Besides the status texts, this also stops and hides the reconnect animation, so a failed
        // reconnect ends the spinner too.
        updateConnectionState(false, deviceType, deviceName);
    }


    @Override
    public void setLostWarningStatus(boolean lostWarningStatus) {
        mTextLostWarnStatus.setText((lostWarningStatus ? open : close));
    }


    @Override
    public void showUnbound(int timeState) {
        DebugLog.logFromObject(this, "device unbind");
        mScrollBandConnected.setVisibility(View.GONE);
        mllUnbindLayout.setVisibility(View.VISIBLE);
        // A timeState of 0 gives the morning greeting, 1 the afternoon one and 2 the night one.
        // Any other value leaves the title as it was.
        switch (timeState) {
            case 0:
                mTvUnbindTitle.setText(goodMorning);
                break;
            case 1:
                mTvUnbindTitle.setText(goodAfternoon);
                break;
            case 2:
                mTvUnbindTitle.setText(goodNight);
                break;
            default:
                break;
        }
    }


    @Override
    public void setDeviceName(String deviceName) {
        // Only the settings-row name changes here; the header name mTvHeaderDeviceName is updated
        // only through updateConnectionState.
        mTvDeviceName.setText(deviceName);
    }


    @Override
    public void showBandConnected(int deviceType, String deviceName) {
        DebugLog.logFromObject(this, "device connected");
        mllUnbindLayout.setVisibility(View.GONE);
        mScrollBandConnected.setVisibility(View.VISIBLE);
        updateConnectionState(true, deviceType, deviceName);
    }


    @Override
    public void setBatteryLevel(int level) {
        // The battery view is visible only while connected, so a level set while disconnected is
        // kept but hidden.
        mBatteryView.setBattery(level);
    }

    @Override
    public void showDisconnected() {
        showToast(disconnectedToast);
    }

    @Override
    public void startReconnecting() {
        mIvHeadIconCircle.setVisibility(View.VISIBLE);
        // Relies on prepareViews having loaded scanAnimation. getAnimation returns the animation
        // just attached, so start runs it at once.
        mIvHeadIconCircle.setAnimation(scanAnimation);
        mIvHeadIconCircle.getAnimation().start();
        // Hiding the reconnect button stops repeated reconnect taps while one is in progress;
        // updateConnectionState shows it again if the band is still disconnected.
        mTvReconnection.setVisibility(View.GONE);
    }




    @Override
    public void showSedentary() {

        addFragment(SedentaryFragment.newInstance(), "SedentaryFragment", true);
    }


    @Override
    public void showBandAlarm() {

        addFragment(BandAlarmFragment.newInstance(), "BandAlarmFragment", true);
    }

    @Override
    public void showResetConfirm() {
        // Within this class, presenter.resetDevice is reached only through this dialog's callback.
        showConfirmDialog(getContext(), resetTitle, resetContent, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.resetDevice();
            }
        });
    }

    @Override
    public void showUpdateFirmware() {
        addFragment(UpdateFirmwareFragment.newInstance(), "UpdateFirmwareFragment", true);
    }



    @Override
    public void showScreenSleep() {
        addFragment(ScreenSleepFragment.newInstance(), "ScreenSleepFragment", true);
    }


    @Override
    public void showLightScreen() {
        addFragment(LightScreenFragment.newInstance(), "LightScreenFragment", true);
    }

    @Override
    public void showResetSuccess() {
        showToastRes(R.string.reset_success);
    }


    @Override
    public void setScreenSleepTime(int time) {
        // The number and the unit are joined with no separator. For example, 15 and a seconds
        // string of "s" give "15s".
        mTextScreenSleepStatus.setText(String.valueOf(time) + this.seconds);
    }

    @Override
    public void showFindDevice() {
        addFragment(FindDeviceFragment.newInstance(), "FindDeviceFragment", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, and then the request code and grant results are
        // handed to DeviceFragmentPermissions.
        DeviceFragmentPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void requestCameraPermission() {
        // The request goes through DeviceFragmentPermissions rather than straight to the
        // framework.
        DeviceFragmentPermissions.requestCameraPermission(this);
    }

    /**
     * Public and not called anywhere in this class; it starts CameraActivity from the host
     * activity.
     */
    public void openCamera() {
        startActivity(new Intent(getActivity(), CameraActivity.class));
    }

    public void onCameraPermissionDenied() {
        showToastRes(R.string.camera_permission_deny);
    }

    public void showCameraPermissionRationale(PermissionRequest request) {
        showPermissionDialog(R.string.permission_camera, request);
    }




    /**
     * Sets the device icon and which feature rows are shown for each device type. A view a case
     * does not set keeps whatever visibility it had before. For example, cases 0 and 1 leave the
     * screen-sleep and reset rows unchanged, and an unknown type changes nothing.
     */
    private void updateFeatureVisibility(int deviceType) {
        switch (deviceType) {


            case 1:
                mIvDeviceIcon.setImageResource(R.drawable.imco_device_coband_k3_black);
                mRelativeScreenLight.setVisibility(View.VISIBLE);
                mRelativeTimeStyle.setVisibility(View.VISIBLE);
                mTvHeartRateSettings.setVisibility(View.VISIBLE);
                mRelativeDisturbMode.setVisibility(View.VISIBLE);
                mRelativeScreenOrientation.setVisibility(View.GONE);
                mRelativeLostWarning.setVisibility(View.VISIBLE);
                break;

            case 2:

                mIvDeviceIcon.setImageResource(R.drawable.imco_device_coband_k4_black);
                mRelativeTimeStyle.setVisibility(View.VISIBLE);
                mRelativeScreenLight.setVisibility(View.VISIBLE);
                mRelativeScreenSleep.setVisibility(View.VISIBLE);
                mRelativeDisturbMode.setVisibility(View.VISIBLE);
                mTvHeartRateSettings.setVisibility(View.VISIBLE);
                mRelativeScreenOrientation.setVisibility(View.VISIBLE);
                mTvResetDevice.setVisibility(View.VISIBLE);
                mRelativeLostWarning.setVisibility(View.VISIBLE);
                break;
            // This case sets no icon, so mIvDeviceIcon keeps the image set by the previous call or
            // by the layout.
            case 4:
                mRelativeScreenLight.setVisibility(View.VISIBLE);
                mRelativeTimeStyle.setVisibility(View.GONE);
                mRelativeScreenSleep.setVisibility(View.GONE);
                mRelativeDisturbMode.setVisibility(View.GONE);
                mTvHeartRateSettings.setVisibility(View.GONE);

                // screen orientation is only offered from this firmware version on
                if (CommandManager.getCurrentFWVersion() < 0x3F5A) {
                    mRelativeScreenOrientation.setVisibility(View.GONE);
                } else {
                    mRelativeScreenOrientation.setVisibility(View.VISIBLE);
                }
                mTvResetDevice.setVisibility(View.GONE);
                mRelativeLostWarning.setVisibility(View.GONE);
                break;

            case 5:
                mIvDeviceIcon.setImageResource(R.drawable.imco_device_coband_x1_blue);
                mRelativeTimeStyle.setVisibility(View.VISIBLE);
                mRelativeScreenLight.setVisibility(View.VISIBLE);
                mRelativeScreenSleep.setVisibility(View.VISIBLE);
                mRelativeDisturbMode.setVisibility(View.VISIBLE);
                mTvHeartRateSettings.setVisibility(View.VISIBLE);
                mRelativeScreenOrientation.setVisibility(View.VISIBLE);
                mTvResetDevice.setVisibility(View.VISIBLE);
                mRelativeLostWarning.setVisibility(View.VISIBLE);
                break;
            case 0:
                mIvDeviceIcon.setImageResource(R.drawable.imco_device_coband_dbl_black);
                mRelativeScreenLight.setVisibility(View.GONE);
                mRelativeTimeStyle.setVisibility(View.GONE);
                mTvHeartRateSettings.setVisibility(View.GONE);
                mRelativeDisturbMode.setVisibility(View.GONE);
                mRelativeScreenOrientation.setVisibility(View.GONE);
                mRelativeLostWarning.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the shared connected layout for either state, so showBandConnected and
     * showBandDisconnected differ only in the flag they pass.
     */
    private void updateConnectionState(boolean isConnected, int deviceType, String deviceName) {

        if (isConnected) {
            mTvReconnection.setVisibility(View.GONE);
            mTvConnectionStatus.setText(connectedText);
            mBatteryView.setVisibility(View.VISIBLE);
            mBluetoothIcon.setImageResource(R.drawable.ic_bluetooth_blue_700_24dp);
            // The screen-orientation switch can be toggled only while connected; while
            // disconnected it shows its state but ignores taps.
            mSwitchScreenOrientation.setClickable(true);
        } else {
            mTvReconnection.setVisibility(View.VISIBLE);
            mBatteryView.setVisibility(View.GONE);
            mTvConnectionStatus.setText(disconnected);
            mBluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_grey_700_24dp);
            mSwitchScreenOrientation.setClickable(false);
        }

        // Runs in both branches, so the reconnect animation from startReconnecting ends whatever
        // the result.
        mIvHeadIconCircle.clearAnimation();
        mIvHeadIconCircle.setVisibility(View.GONE);

        updateFeatureVisibility(deviceType);
        // The same name goes into both the header and the settings row.
        mTvHeaderDeviceName.setText(deviceName);
        mTvDeviceName.setText(deviceName);
    }

    /**
     * Package-private callbacks with no caller in this class; package visibility lets same-package
     * classes such as DeviceFragmentPermissions reach them.
     */
    void showPhoneStatePermissionRationale(PermissionRequest request) {
        showPermissionDialog(R.string.request_read_phone_state_permission, request);
    }

    void enableCallRemind() {
        presenter.setCallRemindEnabled(true);
    }

    void onCallPermissionDenied() {
        showToastRes(R.string.call_remind_permission_deny);
        // If this runs while the listener from showDeviceSettings is attached and the switch is
        // checked, unchecking it fires that listener with false, which calls
        // presenter.setCallRemindEnabled(false).
        mSwitchCall.setChecked(false);

    }


    @Override
    public void showDeviceSettings(DeviceSettings deviceSetting) {

        // For example, a screen-off time of 10 with the seconds string shows as 10 followed
        // directly by that text.
        mTextScreenSleepStatus.setText(String.valueOf(deviceSetting.getScreenOffTime()) + seconds);
        mTextScreenLightStatus.setText((deviceSetting.getLiftWristScreenOnStatus() ? open : close));
        mTextLostWarnStatus.setText((deviceSetting.getLostWarningStatus() ? open : close));
        mTextBandAlarmStatus.setText((deviceSetting.getDeviceAlarmStatus() ? open : close));

        // Detaching first means that restoring a stored true does not fire onCheckedChanged, which
        // would start a phone permission request without any user action.
        mSwitchCall.setOnCheckedChangeListener(null);
        mSwitchCall.setChecked(deviceSetting.getInCallRemindStatus());
        mSwitchCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on goes through the phone permission request before anything
                // is enabled, while turning it off tells the presenter at once.
                if (isChecked) {
                    DeviceFragmentPermissions.requestPhonePermissions(DeviceFragment.this);
                } else {
                    presenter.setCallRemindEnabled(false);
                }
            }
        });

        // Same pattern as the call switch, so that showing the stored orientation does not send a
        // setScreenOrientation command back to the band.
        mSwitchScreenOrientation.setOnCheckedChangeListener(null);
        mSwitchScreenOrientation.setChecked(deviceSetting.getScreenOrientationStatus());
        mSwitchScreenOrientation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                presenter.setScreenOrientation(b);
            }
        });

        // Same detach-set-reattach order, so restoring the stored time style sends nothing back
        // through presenter.setTimeStyle.
        mSwitchTimeStyle.setOnCheckedChangeListener(null);
        mSwitchTimeStyle.setChecked(deviceSetting.getTimeStyleStatus());
        mSwitchTimeStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                presenter.setTimeStyle(b);
            }
        });
        // Kept here as well as in setDisturbModeStatus, so a full settings load refreshes every
        // status text in one pass.
        mTvDisturbModeStatus.setText((deviceSetting.getDisturbStatus() ? open : close));

    }

    @Override
    public void setBandAlarmStatus(boolean bandAlarmStatus) {
        mTextBandAlarmStatus.setText((bandAlarmStatus ? open : close));
    }

    @Override
    public void setScreenLightStatus(boolean screenLightStatus) {
        mTextScreenLightStatus.setText((screenLightStatus ? open : close));

    }

    @Override
    public void showBluetoothDisabled() {
        showToastRes(R.string.bluetooth_service_disabled);
    }

    @Override
    public void onScreenOrientationFailed() {
        showToastRes(R.string.switch_the_screen_orientation_failed);
        // The toast comes first, then the switch is put back to the state it had before the change
        // that failed.
        revertScreenOrientationSwitch();
    }

    @Override
    public void revertScreenOrientationSwitch() {
        mSwitchScreenOrientation.setOnCheckedChangeListener(null);
        // The switch flips its current state rather than being set to a stored value. For example,
        // if the user turned it on and the change failed, it goes back to off, and with the
        // listener detached no second command is sent.
        mSwitchScreenOrientation.setChecked(!mSwitchScreenOrientation.isChecked());
        mSwitchScreenOrientation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                presenter.setScreenOrientation(b);
            }
        });
    }

    @Override
    public void showSyncing() {

        // Only a toast is shown; no view state changes while syncing.
        showToastRes(R.string.syncing);
    }
}
