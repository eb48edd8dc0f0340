/*
 * Connects a DeviceFragment to its inflated layout. The constructor finds each required view by
 * resource id, casts it and stores it in the fragment's fields. It also hooks seventeen views to
 * the fragment's single onViewClick(View) handler and reads eleven strings from resources.
 * unbind() undoes the view part: it clears the fragment's view fields and removes every click
 * listener set here. The constructor runs once per layout and unbind at most once after it; the
 * target field records whether the bindings are still live.
 */
package com.beltedex.cocoband.device;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.cocoband.widget.widget.BatteryView;
import com.beltedex.cocoband.widget.widget.EnabledRelativeLayout;
import com.beltedex.watchassistant.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. The constructor sets it and unbind sets it to null, which unbind then
   * reads as the sign that bindings were already cleared.
   */
  private DeviceFragment target;

  /**
   * Each view* field keeps a view that was given a click listener, so unbind can remove that
   * listener later. The fragment does not always hold its own field for that view, as viewBtn
   * shows.
   */
  private View viewReconnection;

  private View viewSedentary;

  private View viewBandAlarm;

  private View viewScreenSleep;

  private View viewScreenLight;

  private View viewLostWarning;

  private View viewScreenOrientation;

  private View viewHeartRateSettings;

  private View viewDisturbMode;

  private View viewTakePic;

  private View viewFindBand;

  private View viewUpdateDevice;

  private View viewResetDevice;

  private View viewUnbindDevice;

  private View viewMessageRemind;

  private View viewModifyDeviceName;

  /**
   * Only reference to the R.id.btn view in the binding; without it unbind could not detach that
   * view's listener.
   */
  private View viewBtn;

  /**
   * source is the root of the fragment's inflated layout and every lookup below searches inside
   * it, so this must run after inflation. A missing id, or a view of another class, makes the
   * Butter Knife lookup throw at bind time, so the layout and these ids must change together.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field assignment and a click listener; it is
    // reassigned before each such pair of steps.
    View view;
    // findRequiredViewAsType finds and casts in one call; the quoted text only names the field in
    // the exception message when the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvUnbindTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvUnbindTitle'", TextView.class);
    target.mIvDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mIvDeviceIcon'", ImageView.class);
    target.mTvHeaderDeviceName = Utils.findRequiredViewAsType(source, R.id.text_imco_band, "field 'mTvHeaderDeviceName'", TextView.class);
    target.mBluetoothIcon = Utils.findRequiredViewAsType(source, R.id.bluetooth_icon, "field 'mBluetoothIcon'", ImageView.class);
    target.mBatteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'mBatteryView'", BatteryView.class);
    // A view that also takes clicks is handled in two steps. findRequiredView comes first, so the
    // same View can be cast into the field and also given a listener; the description names both
    // the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_reconnection, "field 'mTvReconnection' and method 'onViewClick'");
    target.mTvReconnection = Utils.castView(view, R.id.tv_reconnection, "field 'mTvReconnection'", TextView.class);
    viewReconnection = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. The flag is shared by all such listeners, so a fast double tap, even across
    // two rows, reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here calls this same method with the clicked View, so the fragment
        // has to tell the sources apart, for example by comparing v.getId() with
        // R.id.tv_reconnection.
        target.onViewClick(v);
      }
    });
    target.mTvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tv_connection_status, "field 'mTvConnectionStatus'", TextView.class);
    target.mRelativeDevice = Utils.findRequiredViewAsType(source, R.id.relative_device, "field 'mRelativeDevice'", RelativeLayout.class);
    target.mTextSedentaryTitle = Utils.findRequiredViewAsType(source, R.id.text_jiuzuo_title, "field 'mTextSedentaryTitle'", TextView.class);
    target.mTextSedentaryStatus = Utils.findRequiredViewAsType(source, R.id.text_jiuzuo_status, "field 'mTextSedentaryStatus'", TextView.class);
    // This row and several below are cast to EnabledRelativeLayout; if the layout declares a plain
    // RelativeLayout under that id, castView throws during binding.
    view = Utils.findRequiredView(source, R.id.relative_jiuzuo, "field 'mRelativeSedentary' and method 'onViewClick'");
    target.mRelativeSedentary = Utils.castView(view, R.id.relative_jiuzuo, "field 'mRelativeSedentary'", EnabledRelativeLayout.class);
    viewSedentary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextCallTitle = Utils.findRequiredViewAsType(source, R.id.text_call_title, "field 'mTextCallTitle'", TextView.class);
    // switch_call and relative_call are bound as fields only. No listener is attached, so their
    // clicks never reach onViewClick through this binding.
    target.mSwitchCall = Utils.findRequiredViewAsType(source, R.id.switch_call, "field 'mSwitchCall'", SwitchCompat.class);
    target.mRelativeCall = Utils.findRequiredViewAsType(source, R.id.relative_call, "field 'mRelativeCall'", EnabledRelativeLayout.class);
    target.mTextBandAlarmTitle = Utils.findRequiredViewAsType(source, R.id.text_band_alarm_title, "field 'mTextBandAlarmTitle'", TextView.class);
    target.mTextBandAlarmStatus = Utils.findRequiredViewAsType(source, R.id.text_band_alarm_status, "field 'mTextBandAlarmStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_band_alarm, "field 'mRelativeBandAlarm' and method 'onViewClick'");
    target.mRelativeBandAlarm = Utils.castView(view, R.id.relative_band_alarm, "field 'mRelativeBandAlarm'", EnabledRelativeLayout.class);
    viewBandAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextScreenSleepRemind = Utils.findRequiredViewAsType(source, R.id.text_screen_sleep_remind, "field 'mTextScreenSleepRemind'", TextView.class);
    target.mTextScreenSleepStatus = Utils.findRequiredViewAsType(source, R.id.text_screen_sleep_status, "field 'mTextScreenSleepStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_screen_sleep, "field 'mRelativeScreenSleep' and method 'onViewClick'");
    target.mRelativeScreenSleep = Utils.castView(view, R.id.relative_screen_sleep, "field 'mRelativeScreenSleep'", EnabledRelativeLayout.class);
    viewScreenSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextScreenLightRemind = Utils.findRequiredViewAsType(source, R.id.text_screen_light_remind, "field 'mTextScreenLightRemind'", TextView.class);
    target.mTextScreenLightStatus = Utils.findRequiredViewAsType(source, R.id.text_screen_light_status, "field 'mTextScreenLightStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_screen_light, "field 'mRelativeScreenLight' and method 'onViewClick'");
    target.mRelativeScreenLight = Utils.castView(view, R.id.relative_screen_light, "field 'mRelativeScreenLight'", EnabledRelativeLayout.class);
    viewScreenLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextLoseWarningRemind = Utils.findRequiredViewAsType(source, R.id.text_lose_warning_remind, "field 'mTextLoseWarningRemind'", TextView.class);
    target.mTextLostWarnStatus = Utils.findRequiredViewAsType(source, R.id.text_lost_warn_status, "field 'mTextLostWarnStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_lost_warning, "field 'mRelativeLostWarning' and method 'onViewClick'");
    target.mRelativeLostWarning = Utils.castView(view, R.id.relative_lost_warning, "field 'mRelativeLostWarning'", EnabledRelativeLayout.class);
    viewLostWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mScrollBandConnected = Utils.findRequiredViewAsType(source, R.id.scroll_band_connected, "field 'mScrollBandConnected'", ScrollView.class);
    // ll_root_layout is stored in mllUnbindLayout; the id and the field name differ, so search by
    // id when editing the layout.
    target.mllUnbindLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mllUnbindLayout'", LinearLayout.class);
    target.mTvDisturbModeStatus = Utils.findRequiredViewAsType(source, R.id.tv_disturb_mode_status, "field 'mTvDisturbModeStatus'", TextView.class);
    // The orientation row itself gets no listener; only the switch inside it is routed to
    // onViewClick below. switch_time_style is likewise bound without a listener.
    target.mRelativeScreenOrientation = Utils.findRequiredViewAsType(source, R.id.relative_screen_orientation, "field 'mRelativeScreenOrientation'", RelativeLayout.class);
    target.mSwitchTimeStyle = Utils.findRequiredViewAsType(source, R.id.switch_time_style, "field 'mSwitchTimeStyle'", SwitchCompat.class);
    // SwitchCompat toggles its checked state inside performClick before the click listener runs,
    // so onViewClick already sees the new value from isChecked().
    view = Utils.findRequiredView(source, R.id.switch_screen_orientation, "field 'mSwitchScreenOrientation' and method 'onViewClick'");
    target.mSwitchScreenOrientation = Utils.castView(view, R.id.switch_screen_orientation, "field 'mSwitchScreenOrientation'", SwitchCompat.class);
    viewScreenOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mIvHeadIconCircle = Utils.findRequiredViewAsType(source, R.id.iv_head_circle, "field 'mIvHeadIconCircle'", ImageView.class);
    target.mRelativeTimeStyle = Utils.findRequiredViewAsType(source, R.id.relative_time_style, "field 'mRelativeTimeStyle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_heart_rate_settings, "field 'mTvHeartRateSettings' and method 'onViewClick'");
    target.mTvHeartRateSettings = Utils.castView(view, R.id.tv_heart_rate_settings, "field 'mTvHeartRateSettings'", TextView.class);
    viewHeartRateSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_disturb_mode, "field 'mRelativeDisturbMode' and method 'onViewClick'");
    target.mRelativeDisturbMode = Utils.castView(view, R.id.relative_disturb_mode, "field 'mRelativeDisturbMode'", RelativeLayout.class);
    viewDisturbMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_pic, "field 'mTvTakePic' and method 'onViewClick'");
    target.mTvTakePic = Utils.castView(view, R.id.tv_take_pic, "field 'mTvTakePic'", TextView.class);
    viewTakePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_band, "field 'mTvFindBand' and method 'onViewClick'");
    target.mTvFindBand = Utils.castView(view, R.id.tv_find_band, "field 'mTvFindBand'", TextView.class);
    viewFindBand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_device, "field 'mTvUpdateDevice' and method 'onViewClick'");
    target.mTvUpdateDevice = Utils.castView(view, R.id.tv_update_device, "field 'mTvUpdateDevice'", TextView.class);
    viewUpdateDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_reset, "field 'mTvResetDevice' and method 'onViewClick'");
    target.mTvResetDevice = Utils.castView(view, R.id.tv_device_reset, "field 'mTvResetDevice'", TextView.class);
    viewResetDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbond_device, "field 'mTvUnbindDevice' and method 'onViewClick'");
    target.mTvUnbindDevice = Utils.castView(view, R.id.tv_unbond_device, "field 'mTvUnbindDevice'", TextView.class);
    viewUnbindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_remind, "field 'mTvMessageRemind' and method 'onViewClick'");
    target.mTvMessageRemind = Utils.castView(view, R.id.tv_message_remind, "field 'mTvMessageRemind'", TextView.class);
    viewMessageRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_modify_device_name, "field 'mRelativeModifyDeviceName' and method 'onViewClick'");
    target.mRelativeModifyDeviceName = Utils.castView(view, R.id.relative_modify_device_name, "field 'mRelativeModifyDeviceName'", RelativeLayout.class);
    viewModifyDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // R.id.btn has no matching field on the fragment. The description names only the method, and
    // the view is kept solely in viewBtn.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClick'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    // Strings are read once from the resources of the layout's context, so they match the locale
    // and configuration at binding time. A later configuration change updates them only through a
    // new binding.
    Resources res = source.getContext().getResources();
    // Each string id maps onto one fragment field. These are plain values, not views, and unbind
    // leaves them in place.
    target.open = res.getString(R.string.open);
    target.close = res.getString(R.string.close);
    target.seconds = res.getString(R.string.seconds);
    target.disconnectedToast = res.getString(R.string.device_disconnected);
    target.connectedText = res.getString(R.string.connected);
    target.disconnected = res.getString(R.string.disconnect);
    target.resetTitle = res.getString(R.string.reset_title);
    target.goodMorning = res.getString(R.string.good_morning);
    target.goodAfternoon = res.getString(R.string.good_afternoon);
    target.goodNight = res.getString(R.string.good_night);
    target.resetContent = res.getString(R.string.reset_tips);
  }

  /**
   * Call this at most once per binding; a second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent; the local copy serves for the rest of the
    // method.
    this.target = null;

    // Nulling every view field lets the fragment outlive its view hierarchy without keeping those
    // views alive. After this, fragment code that touches them sees null.
    target.mToolbar = null;
    target.mTvUnbindTitle = null;
    target.mIvDeviceIcon = null;
    target.mTvHeaderDeviceName = null;
    target.mBluetoothIcon = null;
    target.mBatteryView = null;
    target.mTvReconnection = null;
    target.mTvConnectionStatus = null;
    target.mRelativeDevice = null;
    target.mTextSedentaryTitle = null;
    target.mTextSedentaryStatus = null;
    target.mRelativeSedentary = null;
    target.mTextCallTitle = null;
    target.mSwitchCall = null;
    target.mRelativeCall = null;
    target.mTextBandAlarmTitle = null;
    target.mTextBandAlarmStatus = null;
    target.mRelativeBandAlarm = null;
    target.mTextScreenSleepRemind = null;
    target.mTextScreenSleepStatus = null;
    target.mRelativeScreenSleep = null;
    target.mTextScreenLightRemind = null;
    target.mTextScreenLightStatus = null;
    target.mRelativeScreenLight = null;
    target.mTextLoseWarningRemind = null;
    target.mTextLostWarnStatus = null;
    target.mRelativeLostWarning = null;
    target.mTvDeviceName = null;
    target.mScrollBandConnected = null;
    target.mllUnbindLayout = null;
    target.mTvDisturbModeStatus = null;
    target.mRelativeScreenOrientation = null;
    target.mSwitchTimeStyle = null;
    target.mSwitchScreenOrientation = null;
    target.mIvHeadIconCircle = null;
    target.mRelativeTimeStyle = null;
    target.mTvHeartRateSettings = null;
    target.mRelativeDisturbMode = null;
    target.mTvTakePic = null;
    target.mTvFindBand = null;
    target.mTvUpdateDevice = null;
    target.mTvResetDevice = null;
    target.mTvUnbindDevice = null;
    target.mTvMessageRemind = null;
    target.mRelativeModifyDeviceName = null;

    // Removing each listener detaches the anonymous listeners, which hold the final target
    // reference, from the views. Nulling the view* fields drops the binding's own references to
    // those views.
    viewReconnection.setOnClickListener(null);
    viewReconnection = null;
    viewSedentary.setOnClickListener(null);
    viewSedentary = null;
    viewBandAlarm.setOnClickListener(null);
    viewBandAlarm = null;
    viewScreenSleep.setOnClickListener(null);
    viewScreenSleep = null;
    viewScreenLight.setOnClickListener(null);
    viewScreenLight = null;
    viewLostWarning.setOnClickListener(null);
    viewLostWarning = null;
    viewScreenOrientation.setOnClickListener(null);
    viewScreenOrientation = null;
    viewHeartRateSettings.setOnClickListener(null);
    viewHeartRateSettings = null;
    viewDisturbMode.setOnClickListener(null);
    viewDisturbMode = null;
    viewTakePic.setOnClickListener(null);
    viewTakePic = null;
    viewFindBand.setOnClickListener(null);
    viewFindBand = null;
    viewUpdateDevice.setOnClickListener(null);
    viewUpdateDevice = null;
    viewResetDevice.setOnClickListener(null);
    viewResetDevice = null;
    viewUnbindDevice.setOnClickListener(null);
    viewUnbindDevice = null;
    viewMessageRemind.setOnClickListener(null);
    viewMessageRemind = null;
    viewModifyDeviceName.setOnClickListener(null);
    viewModifyDeviceName = null;
    // viewBtn needs the same cleanup even though the fragment never had a field for it.
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
