/*
 * Holds the single dependency graph in a static field, set with setInstance and read with
 * getInstance. Each screen calls inject(this), and Java picks the overload from the static type of
 * this at compile time. That overload forwards to an abstract injectX method, which the concrete
 * component implements to fill the screen's fields. getInstance returns null until setInstance has
 * run, so an inject call before that throws NullPointerException. The methods are grouped into
 * guide, device, dashboard, me, message and main-screen sections.
 */
package com.beltedex.cocoband.di;

import com.beltedex.cocoband.guide.fragment.GuideChoiceDeviceFragment;
import com.beltedex.cocoband.guide.fragment.GuideForgotPasswordFragment;
import com.beltedex.cocoband.guide.fragment.GuideHelloFragment;
import com.beltedex.cocoband.guide.fragment.GuideSetUserInfoFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInAndSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignUpFragment;
import com.beltedex.cocoband.me.AddFriendsFragment;
import com.beltedex.cocoband.me.FriendsListFragment;
import com.beltedex.cocoband.me.FriendsRequestFragment;
import com.beltedex.cocoband.me.GoalFragment;
import com.beltedex.cocoband.me.LeaderBoardFragment;
import com.beltedex.cocoband.me.MedalFragment;
import com.beltedex.cocoband.me.PersonalInfoFragment;
import com.beltedex.cocoband.me.SettingsFragment;
import com.beltedex.cocoband.me.UseHelpFragment;
import com.beltedex.cocoband.me.UserInfoFragment;
import com.beltedex.cocoband.me.WechatFragment;

/**
 * The app's dependency graph (DaggerBandComponent builds it): screens ask it to fill in their
 * presenters with inject(this). The App sets the one graph at start.
 */
public abstract class AppComponent {

    /**
     * Shared by every caller of getInstance.
     */
    private static AppComponent component;

    /**
     * A later call replaces the graph for screens that inject afterwards. Screens injected earlier
     * keep what they were given.
     */
    public static void setInstance(AppComponent appComponent) {
        component = appComponent;
    }

    /**
     * Null until setInstance runs.
     */
    public static AppComponent getInstance() {
        return component;
    }

    // ---- guide ----

    public abstract void injectGuideSignInAndSignUp(GuideSignInAndSignUpFragment fragment);

    /**
     * The abstract injectX methods are what a concrete component implements; the inject overloads
     * below only forward to them.
     */
    public abstract void injectGuideSignUp(GuideSignUpFragment fragment);

    public abstract void injectGuideSetUserInfo(GuideSetUserInfoFragment fragment);

    public abstract void injectGuideForgotPassword(GuideForgotPasswordFragment fragment);

    /**
     * Each guide forward is a single call with no other work, so a guide screen's fields are
     * exactly what its injectX sets.
     */
    public abstract void injectGuideSignIn(GuideSignInFragment fragment);

    public abstract void injectGuideChoiceDevice(GuideChoiceDeviceFragment fragment);

    public abstract void injectGuideHello(GuideHelloFragment fragment);

    /**
     * Overloads differ only by parameter type, so a fragment must call inject with a reference of
     * its own class. Passing it as a supertype would not match any of them.
     */
    public void inject(GuideSignUpFragment fragment) {
        injectGuideSignUp(fragment);
    }

    public void inject(GuideSetUserInfoFragment fragment) {
        injectGuideSetUserInfo(fragment);
    }

    public void inject(GuideForgotPasswordFragment fragment) {
        injectGuideForgotPassword(fragment);
    }

    public void inject(GuideSignInFragment fragment) {
        injectGuideSignIn(fragment);
    }

    public void inject(GuideChoiceDeviceFragment fragment) {
        injectGuideChoiceDevice(fragment);
    }

    public void inject(GuideHelloFragment fragment) {
        injectGuideHello(fragment);
    }

    // ---- device ----

    public abstract void injectScanDevice(com.beltedex.cocoband.device.ScanDeviceFragment fragment);

    /**
     * Device screens use fully qualified names in place of imports; the forwarding works the same
     * way.
     */
    public void inject(com.beltedex.cocoband.device.ScanDeviceFragment fragment) {
        injectScanDevice(fragment);
    }

    public abstract void injectDevice(com.beltedex.cocoband.device.DeviceFragment fragment);

    public void inject(com.beltedex.cocoband.device.DeviceFragment fragment) {
        injectDevice(fragment);
    }

    public abstract void injectModifyDeviceName(
            com.beltedex.cocoband.device.ModifyDeviceNameFragment fragment);

    public void inject(com.beltedex.cocoband.device.ModifyDeviceNameFragment fragment) {
        injectModifyDeviceName(fragment);
    }

    public abstract void injectUpdateFirmware(
            com.beltedex.cocoband.device.UpdateFirmwareFragment fragment);

    public void inject(com.beltedex.cocoband.device.UpdateFirmwareFragment fragment) {
        injectUpdateFirmware(fragment);
    }

    public abstract void injectLightScreen(
            com.beltedex.cocoband.device.LightScreenFragment fragment);

    /**
     * LightScreenFragment.initView calls this before setPresenter, so injectLightScreen must have
     * filled the presenter field by the time it returns.
     */
    public void inject(com.beltedex.cocoband.device.LightScreenFragment fragment) {
        injectLightScreen(fragment);
    }

    public abstract void injectScreenSleep(
            com.beltedex.cocoband.device.ScreenSleepFragment fragment);

    public void inject(com.beltedex.cocoband.device.ScreenSleepFragment fragment) {
        injectScreenSleep(fragment);
    }

    /**
     * Each device screen adds one abstract method and one overload. A new screen needs both, or
     * inject(this) in it will not compile.
     */
    public abstract void injectSedentary(com.beltedex.cocoband.device.SedentaryFragment fragment);

    public void inject(com.beltedex.cocoband.device.SedentaryFragment fragment) {
        injectSedentary(fragment);
    }

    public abstract void injectBandAlarm(com.beltedex.cocoband.device.BandAlarmFragment fragment);

    public void inject(com.beltedex.cocoband.device.BandAlarmFragment fragment) {
        injectBandAlarm(fragment);
    }

    public abstract void injectLostWarning(
            com.beltedex.cocoband.device.LostWarningFragment fragment);

    /**
     * LostWarningFragment relies on this to fill its SettingPresenter before attachView.
     */
    public void inject(com.beltedex.cocoband.device.LostWarningFragment fragment) {
        injectLostWarning(fragment);
    }

    public abstract void injectMessageRemind(
            com.beltedex.cocoband.device.MessageRemindFragment fragment);

    /**
     * MessageRemindFragment's presenter is filled here before loadRemindState is called.
     */
    public void inject(com.beltedex.cocoband.device.MessageRemindFragment fragment) {
        injectMessageRemind(fragment);
    }

    public abstract void injectFindDevice(com.beltedex.cocoband.device.FindDeviceFragment fragment);

    public void inject(com.beltedex.cocoband.device.FindDeviceFragment fragment) {
        injectFindDevice(fragment);
    }

    public abstract void injectDNDMode(com.beltedex.cocoband.device.DNDModeFragment fragment);

    /**
     * Used by DNDModeFragment.initView. DNDScheduleFragment, which is opened from it, injects
     * itself through its own overload below.
     */
    public void inject(com.beltedex.cocoband.device.DNDModeFragment fragment) {
        injectDNDMode(fragment);
    }

    public abstract void injectDNDSchedule(
            com.beltedex.cocoband.device.DNDScheduleFragment fragment);

    /**
     * DNDScheduleFragment.initView calls this first; the presenter field it fills then answers the
     * time-row taps.
     */
    public void inject(com.beltedex.cocoband.device.DNDScheduleFragment fragment) {
        injectDNDSchedule(fragment);
    }

    public abstract void injectHeartRateSettings(
            com.beltedex.cocoband.device.HeartRateSettingsFragment fragment);

    /**
     * HeartRateSettingsFragment's HeartRateSettingsPresenter comes through this forward.
     */
    public void inject(com.beltedex.cocoband.device.HeartRateSettingsFragment fragment) {
        injectHeartRateSettings(fragment);
    }

    // ---- dashboard ----

    public abstract void injectDashboard(com.beltedex.cocoband.dashboard.DashboardFragment fragment);

    /**
     * Dashboard screens follow the same pattern of an abstract method paired with a forwarding
     * overload.
     */
    public void inject(com.beltedex.cocoband.dashboard.DashboardFragment fragment) {
        injectDashboard(fragment);
    }

    public abstract void injectModuleManage(com.beltedex.cocoband.dashboard.ModuleManageFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.ModuleManageFragment fragment) {
        injectModuleManage(fragment);
    }

    public abstract void injectSportTrend(com.beltedex.cocoband.dashboard.SportTrendFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.SportTrendFragment fragment) {
        injectSportTrend(fragment);
    }

    public abstract void injectSleepTrend(com.beltedex.cocoband.dashboard.SleepTrendFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.SleepTrendFragment fragment) {
        injectSleepTrend(fragment);
    }

    public abstract void injectHeartRate(com.beltedex.cocoband.dashboard.HeartRateFragment fragment);

    /**
     * HeartRateFragment here is the dashboard one, a different class from
     * HeartRateSettingsFragment in the device section.
     */
    public void inject(com.beltedex.cocoband.dashboard.HeartRateFragment fragment) {
        injectHeartRate(fragment);
    }

    public abstract void injectHeartRateRecord(com.beltedex.cocoband.dashboard.HeartRateRecordFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.HeartRateRecordFragment fragment) {
        injectHeartRateRecord(fragment);
    }

    public abstract void injectWeightDaily(com.beltedex.cocoband.dashboard.WeightDailyFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.WeightDailyFragment fragment) {
        injectWeightDaily(fragment);
    }

    public abstract void injectWeightRecord(com.beltedex.cocoband.dashboard.WeightRecordFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.WeightRecordFragment fragment) {
        injectWeightRecord(fragment);
    }

    public abstract void injectBloodPressureGuide(com.beltedex.cocoband.dashboard.BloodPressureGuideFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.BloodPressureGuideFragment fragment) {
        injectBloodPressureGuide(fragment);
    }

    public abstract void injectBloodPressureChart(com.beltedex.cocoband.dashboard.BloodPressureChartFragment fragment);

    /**
     * The blood-pressure guide, chart and measurement screens each inject through their own
     * method.
     */
    public void inject(com.beltedex.cocoband.dashboard.BloodPressureChartFragment fragment) {
        injectBloodPressureChart(fragment);
    }

    public abstract void injectMeasureBlood(com.beltedex.cocoband.dashboard.MeasureBloodFragment fragment);

    public void inject(com.beltedex.cocoband.dashboard.MeasureBloodFragment fragment) {
        injectMeasureBlood(fragment);
    }

    // ---- me ----

    public abstract void injectAddFriends(AddFriendsFragment addFriendsFragment);

    /**
     * The me section uses imported names, and each overload still forwards to one abstract method.
     */
    public void inject(AddFriendsFragment fragment) {
        injectAddFriends(fragment);
    }

    public abstract void injectFriendsList(FriendsListFragment friendsListFragment);

    public void inject(FriendsListFragment fragment) {
        injectFriendsList(fragment);
    }

    public abstract void injectFriendsRequest(FriendsRequestFragment friendsRequestFragment);

    public void inject(FriendsRequestFragment fragment) {
        injectFriendsRequest(fragment);
    }

    public abstract void injectGoal(GoalFragment goalFragment);

    public void inject(GoalFragment fragment) {
        injectGoal(fragment);
    }

    public abstract void injectLeaderBoard(LeaderBoardFragment leaderBoardFragment);

    public void inject(LeaderBoardFragment fragment) {
        injectLeaderBoard(fragment);
    }

    public abstract void injectMedal(MedalFragment medalFragment);

    public void inject(MedalFragment fragment) {
        injectMedal(fragment);
    }

    public abstract void injectSettings(SettingsFragment settingsFragment);

    public void inject(SettingsFragment fragment) {
        injectSettings(fragment);
    }

    public abstract void injectPersonalInfo(PersonalInfoFragment personalInfoFragment);

    public void inject(PersonalInfoFragment fragment) {
        injectPersonalInfo(fragment);
    }

    public abstract void injectUserInfo(UserInfoFragment userInfoFragment);

    public void inject(UserInfoFragment fragment) {
        injectUserInfo(fragment);
    }

    public abstract void injectWechat(WechatFragment wechatFragment);

    public void inject(WechatFragment fragment) {
        injectWechat(fragment);
    }

    public abstract void injectUseHelp(UseHelpFragment useHelpFragment);

    public void inject(UseHelpFragment fragment) {
        injectUseHelp(fragment);
    }

    // ---- message ----

    public abstract void injectFriends(com.beltedex.cocoband.message.FriendsFragment fragment);

    /**
     * Here the three abstract methods come first and their forwarding overloads follow.
     */
    public abstract void injectChat(com.beltedex.cocoband.message.ChatFragment fragment);

    /**
     * Fills MessageFragment's presenter (the component's MessageFragmentMembersInjector).
     */
    public abstract void injectMessage(com.beltedex.cocoband.message.MessageFragment fragment);

    public void inject(com.beltedex.cocoband.message.FriendsFragment fragment) {
        injectFriends(fragment);
    }

    public void inject(com.beltedex.cocoband.message.ChatFragment fragment) {
        injectChat(fragment);
    }

    public void inject(com.beltedex.cocoband.message.MessageFragment fragment) {
        injectMessage(fragment);
    }

    // ---- main screen ----

    public abstract void injectBandActivity(com.beltedex.cocoband.main.BandActivity activity);

    /**
     * Takes a LoginPresenter rather than a screen. No inject overload forwards to it, so callers
     * name it directly.
     */
    public abstract void injectBandService(com.beltedex.cocoband.mvp.presenter.LoginPresenter presenter);

    /**
     * BandActivity is an activity, not a fragment, and still goes through the same forwarding.
     */
    public void inject(com.beltedex.cocoband.main.BandActivity activity) {
        injectBandActivity(activity);
    }
}
