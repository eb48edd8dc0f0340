/*
 * Fills the app's activity, its fragments and the login presenter with their presenters by
 * hand-built dependency injection. The only way to build the component is builder() then build(),
 * which calls the constructor, which runs initialize once. For each screen, initialize first makes
 * a Provider for one presenter type, then builds that screen's MembersInjector from the Provider.
 * Each inject method hands an instance created elsewhere to the matching injector. Every presenter
 * factory but one is given a no-op members injector; the LoginPresenter chain alone feeds a real
 * injector into its factory, and that factory's provider then feeds BandActivity.
 */
package com.beltedex.cocoband.di;

import com.beltedex.cocoband.dashboard.BloodPressureChartFragment;
import com.beltedex.cocoband.dashboard.BloodPressureGuideFragment;
import com.beltedex.cocoband.dashboard.DashboardFragment;
import com.beltedex.cocoband.dashboard.HeartRateFragment;
import com.beltedex.cocoband.dashboard.HeartRateRecordFragment;
import com.beltedex.cocoband.dashboard.MeasureBloodFragment;
import com.beltedex.cocoband.dashboard.ModuleManageFragment;
import com.beltedex.cocoband.dashboard.SleepTrendFragment;
import com.beltedex.cocoband.dashboard.SportTrendFragment;
import com.beltedex.cocoband.dashboard.WeightDailyFragment;
import com.beltedex.cocoband.dashboard.WeightRecordFragment;
import com.beltedex.cocoband.dashboard.SportTrendFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.DashboardFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.ModuleManageFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.SleepTrendFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.WeightDailyFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.HeartRateFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.WeightRecordFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.HeartRateRecordFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.BloodPressureGuideFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.BloodPressureChartFragment_MembersInjector;
import com.beltedex.cocoband.dashboard.MeasureBloodFragment_MembersInjector;
import com.beltedex.cocoband.device.BandAlarmFragment;
import com.beltedex.cocoband.device.DNDModeFragment;
import com.beltedex.cocoband.device.DNDScheduleFragment;
import com.beltedex.cocoband.device.DeviceFragment;
import com.beltedex.cocoband.device.FindDeviceFragment;
import com.beltedex.cocoband.device.HeartRateSettingsFragment;
import com.beltedex.cocoband.device.LightScreenFragment;
import com.beltedex.cocoband.device.LostWarningFragment;
import com.beltedex.cocoband.device.MessageRemindFragment;
import com.beltedex.cocoband.device.ModifyDeviceNameFragment;
import com.beltedex.cocoband.device.ScanDeviceFragment;
import com.beltedex.cocoband.device.ScreenSleepFragment;
import com.beltedex.cocoband.device.SedentaryFragment;
import com.beltedex.cocoband.device.UpdateFirmwareFragment;
import com.beltedex.cocoband.device.LightScreenInjector;
import com.beltedex.cocoband.device.ModifyDeviceNameInjector;
import com.beltedex.cocoband.device.ScanDeviceInjector;
import com.beltedex.cocoband.device.SedentaryInjector;
import com.beltedex.cocoband.device.BandAlarmFragment_MembersInjector;
import com.beltedex.cocoband.device.DNDModeFragment_MembersInjector;
import com.beltedex.cocoband.device.DNDScheduleFragment_MembersInjector;
import com.beltedex.cocoband.device.DeviceFragment_MembersInjector;
import com.beltedex.cocoband.device.FindDeviceInjector;
import com.beltedex.cocoband.device.HeartRateSettingsInjector;
import com.beltedex.cocoband.device.LostWarningInjector;
import com.beltedex.cocoband.device.MessageRemindInjector;
import com.beltedex.cocoband.device.ScreenSleepInjector;
import com.beltedex.cocoband.device.UpdateFirmwareInjector;
import com.beltedex.cocoband.guide.fragment.GuideChoiceDeviceFragment;
import com.beltedex.cocoband.guide.fragment.GuideForgotPasswordFragment;
import com.beltedex.cocoband.guide.fragment.GuideHelloFragment;
import com.beltedex.cocoband.guide.fragment.GuideSetUserInfoFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInAndSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment;
import com.beltedex.cocoband.guide.fragment.GuideSignUpFragment;
import com.beltedex.cocoband.guide.fragment.GuideChoiceDeviceFragment_MembersInjector;
import com.beltedex.cocoband.guide.fragment.GuideForgotPasswordFragment_MembersInjector;
import com.beltedex.cocoband.guide.fragment.GuideHelloFragment_MembersInjector;
import com.beltedex.cocoband.guide.fragment.GuideSetUserInfoFragment_MembersInjector;
import com.beltedex.cocoband.guide.fragment.GuideSignInFragment_MembersInjector;
import com.beltedex.cocoband.guide.fragment.GuideSignUpFragment_MembersInjector;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.main.BandActivity_MembersInjector;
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
import com.beltedex.cocoband.me.AddFriendsFragment_MembersInjector;
import com.beltedex.cocoband.me.FriendsListFragment_MembersInjector;
import com.beltedex.cocoband.me.FriendsRequestFragment_MembersInjector;
import com.beltedex.cocoband.me.GoalFragment_MembersInjector;
import com.beltedex.cocoband.me.LeaderBoardFragment_MembersInjector;
import com.beltedex.cocoband.me.MedalFragment_MembersInjector;
import com.beltedex.cocoband.me.PersonalInfoFragment_MembersInjector;
import com.beltedex.cocoband.me.SettingsFragment_MembersInjector;
import com.beltedex.cocoband.me.UseHelpFragment_MembersInjector;
import com.beltedex.cocoband.me.UserInfoFragment_MembersInjector;
import com.beltedex.cocoband.me.WechatFragment_MembersInjector;
import com.beltedex.cocoband.message.ChatFragment;
import com.beltedex.cocoband.message.FriendsFragment;
import com.beltedex.cocoband.message.MessageFragment;
import com.beltedex.cocoband.message.ChatFragmentMembersInjector;
import com.beltedex.cocoband.message.FriendsFragmentMembersInjector;
import com.beltedex.cocoband.message.MessageFragmentMembersInjector;
import com.beltedex.cocoband.mvp.presenter.FriendsPresenter;
import com.beltedex.cocoband.mvp.presenter.FriendsPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.FriendsRequestPresenter;
import com.beltedex.cocoband.mvp.presenter.FriendsRequestPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.TargetPresenter;
import com.beltedex.cocoband.mvp.presenter.TargetPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.GuideHelloPresenter;
import com.beltedex.cocoband.mvp.presenter.GuideHelloPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.SignInPresenter;
import com.beltedex.cocoband.mvp.presenter.SignInPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.SignUpPresenter;
import com.beltedex.cocoband.mvp.presenter.SignUpPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.RateOneDayPresenter;
import com.beltedex.cocoband.mvp.presenter.RateOneDayPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.HeartRateSettingsPresenter;
import com.beltedex.cocoband.mvp.presenter.HeartRateSettingsPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.beltedex.cocoband.mvp.presenter.LeaderBoardPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.DeviceSwitchPresenter;
import com.beltedex.cocoband.mvp.presenter.DeviceSwitchPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.SettingPresenter;
import com.beltedex.cocoband.mvp.presenter.SettingPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.LoginPresenter;
import com.beltedex.cocoband.mvp.presenter.ForgotPasswordPresenter;
import com.beltedex.cocoband.mvp.presenter.ForgotPasswordPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.FriendsListPresenter;
import com.beltedex.cocoband.mvp.presenter.FriendsListPresenter_Factory;
import com.beltedex.cocoband.mvp.presenter.LoginPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.LoginPresenterMembersInjector;
import com.beltedex.cocoband.mvp.presenter.MeasureBloodPresenter;
import com.beltedex.cocoband.mvp.presenter.MeasureBloodPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.MedalPresenter;
import com.beltedex.cocoband.mvp.presenter.MedalPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.MessagePresenter;
import com.beltedex.cocoband.mvp.presenter.MessagePresenterFactory;
import com.beltedex.cocoband.mvp.presenter.MessageRemindPresenter;
import com.beltedex.cocoband.mvp.presenter.MessageRemindPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.ModifyDeviceNamePresenter;
import com.beltedex.cocoband.mvp.presenter.ModifyDeviceNamePresenterFactory;
import com.beltedex.cocoband.mvp.presenter.ModuleManagePresenter;
import com.beltedex.cocoband.mvp.presenter.ModuleManagePresenterFactory;
import com.beltedex.cocoband.mvp.presenter.UserInfoPresenter;
import com.beltedex.cocoband.mvp.presenter.UserInfoPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.ChartPresenter;
import com.beltedex.cocoband.mvp.presenter.ChartPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.DevicePresenter;
import com.beltedex.cocoband.mvp.presenter.DevicePresenterFactory;
import com.beltedex.cocoband.mvp.presenter.ScreenSleepPresenter;
import com.beltedex.cocoband.mvp.presenter.ScreenSleepPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.SedentaryPresenter;
import com.beltedex.cocoband.mvp.presenter.SedentaryPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.SetUserInfoPresenter;
import com.beltedex.cocoband.mvp.presenter.SetUserInfoPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.UnitPresenter;
import com.beltedex.cocoband.mvp.presenter.UnitPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.SleepPresenter;
import com.beltedex.cocoband.mvp.presenter.SleepPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.StepPresenter;
import com.beltedex.cocoband.mvp.presenter.StepPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.UpdateFirmwarePresenter;
import com.beltedex.cocoband.mvp.presenter.UpdateFirmwarePresenterFactory;
import com.beltedex.cocoband.mvp.presenter.UseHelpPresenter;
import com.beltedex.cocoband.mvp.presenter.UseHelpPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.FollowUserPresenter;
import com.beltedex.cocoband.mvp.presenter.FollowUserPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.WechatPresenter;
import com.beltedex.cocoband.mvp.presenter.WechatPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.WeightDailyPresenter;
import com.beltedex.cocoband.mvp.presenter.WeightDailyPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.WeightRecordPresenter;
import com.beltedex.cocoband.mvp.presenter.WeightRecordPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.BandAlarmPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.BloodPressurePresenter;
import com.beltedex.cocoband.mvp.presenter.BloodPressurePresenter_Factory;
import com.beltedex.cocoband.mvp.presenter.MeasurePresenter;
import com.beltedex.cocoband.mvp.presenter.MeasurePresenter_Factory;
import com.beltedex.cocoband.mvp.presenter.ChatPresenter;
import com.beltedex.cocoband.mvp.presenter.ChatPresenter_Factory;
import com.beltedex.cocoband.mvp.presenter.ShopPresenter;
import com.beltedex.cocoband.mvp.presenter.ShopPresenter_Factory;
import com.beltedex.cocoband.mvp.presenter.DndPresenter;
import com.beltedex.cocoband.mvp.presenter.DndPresenter_Factory;
import com.beltedex.cocoband.mvp.presenter.DndTimePresenter;
import com.beltedex.cocoband.mvp.presenter.InjectedPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.DashboardPresenter;
import com.beltedex.cocoband.mvp.presenter.DashboardPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.DeviceControlPresenter;
import com.beltedex.cocoband.mvp.presenter.DeviceControlPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.FindDevicePresenter;
import com.beltedex.cocoband.mvp.presenter.FindDevicePresenterFactory;
import com.beltedex.cocoband.mvp.presenter.AddFriendsPresenter;
import com.beltedex.cocoband.mvp.presenter.AddFriendsPresenterFactory;
import com.beltedex.cocoband.mvp.presenter.DeviceConfigPresenter;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Concrete AppComponent whose private fields are assigned only in initialize. After construction,
 * the inject methods only read them, and no field is reassigned.
 */
public final class DaggerBandComponent extends AppComponent {
  /**
   * Despite its name, this supplies LoginPresenter instances. It is built by handing
   * bandServiceInjector to LoginPresenterFactory, the one factory in this component given a real
   * members injector rather than MembersInjectors.noOp().
   */
  private Provider<LoginPresenter> bandServiceProvider;

  /**
   * Members injector for LoginPresenter, built from LoginInfo_Factory. It has two roles: it is
   * passed into LoginPresenterFactory when bandServiceProvider is built, and injectBandService
   * calls it directly for presenters created outside this component.
   */
  private MembersInjector<LoginPresenter> bandServiceInjector;

  /**
   * Built from bandServiceProvider, so BandActivity is the screen wired to the LoginPresenter
   * chain rather than to a factory given a no-op injector.
   */
  private MembersInjector<BandActivity> bandActivityInjector;

  /**
   * The Provider and MembersInjector pairs from here down share one shape. The provider comes from
   * a presenter factory given a no-op injector, and the screen's injector is built from that
   * provider alone. Within each pair, the provider must therefore be assigned first.
   */
  private Provider<FriendsListPresenter> friendsListProvider;

  private MembersInjector<FriendsListFragment> friendsListInjector;

  /**
   * Presenter source for DashboardFragment. The dashboard's other screens, such as sport trend,
   * sleep trend and module manage, each have their own presenter field.
   */
  private Provider<DashboardPresenter> dashboardProvider;

  private MembersInjector<DashboardFragment> dashboardInjector;

  private Provider<LeaderBoardPresenter> leaderBoardProvider;

  private MembersInjector<LeaderBoardFragment> leaderBoardInjector;

  private Provider<FriendsPresenter> friendsProvider;

  private MembersInjector<FriendsFragment> friendsInjector;

  private Provider<ModuleManagePresenter> moduleManageProvider;

  private MembersInjector<ModuleManageFragment> moduleManageInjector;

  /**
   * Named for the sport trend screen but typed to StepPresenter. The field type, not the name,
   * decides what SportTrendFragment receives.
   */
  private Provider<StepPresenter> sportTrendProvider;

  private MembersInjector<SportTrendFragment> sportTrendInjector;

  /**
   * SleepTrendFragment's presenter is SleepPresenter, a separate type from the StepPresenter used
   * for sport trend.
   */
  private Provider<SleepPresenter> sleepTrendProvider;

  private MembersInjector<SleepTrendFragment> sleepTrendInjector;

  /**
   * The scan screen is fed by DevicePresenter, while updateFirmwareProvider supplies
   * UpdateFirmwarePresenter. Keep the two distinct when rewiring.
   */
  private Provider<DevicePresenter> scanDeviceProvider;

  /**
   * Built with ScanDeviceInjector rather than a class ending in _MembersInjector. The device
   * screens mix both naming styles, so find each screen's injector class from the line that
   * assigns this field, not from a naming pattern.
   */
  private MembersInjector<ScanDeviceFragment> scanDeviceInjector;

  /**
   * DeviceFragment is fed by DeviceControlPresenter, a third device-related presenter type besides
   * the DevicePresenter used for scanning and the UpdateFirmwarePresenter used for firmware.
   */
  private Provider<DeviceControlPresenter> deviceProvider;

  private MembersInjector<DeviceFragment> deviceInjector;

  /**
   * The provider and injector for device renaming. Its injector, like the scan one, uses the
   * shorter ...Injector class name.
   */
  private Provider<ModifyDeviceNamePresenter> modifyDeviceNameProvider;

  private MembersInjector<ModifyDeviceNameFragment> modifyDeviceNameInjector;

  /**
   * UpdateFirmwarePresenter, not DevicePresenter, backs the firmware update screen.
   */
  private Provider<UpdateFirmwarePresenter> updateFirmwareProvider;

  private MembersInjector<UpdateFirmwareFragment> updateFirmwareInjector;

  /**
   * The only provider whose name does not match the injector that reads it. It supplies
   * DeviceSwitchPresenter to LightScreenFragment through lightScreenInjector, and no field named
   * for the light screen holds a provider.
   */
  private Provider<DeviceSwitchPresenter> deviceSwitchProvider;

  /**
   * Reads deviceSwitchProvider. Changing the light screen's presenter means changing the provider
   * on that line, not adding one under a light screen name.
   */
  private MembersInjector<LightScreenFragment> lightScreenInjector;

  private Provider<ScreenSleepPresenter> screenSleepProvider;

  private MembersInjector<ScreenSleepFragment> screenSleepInjector;

  /**
   * SedentaryPresenter for SedentaryFragment. Its injector class is SedentaryInjector, again
   * without the _MembersInjector suffix.
   */
  private Provider<SedentaryPresenter> sedentaryProvider;

  private MembersInjector<SedentaryFragment> sedentaryInjector;

  /**
   * Typed as Provider<DeviceConfigPresenter> but assigned from BandAlarmPresenterFactory. Whatever
   * that factory returns must stay assignable to this field type for initialize to compile.
   */
  private Provider<DeviceConfigPresenter> bandAlarmProvider;

  private MembersInjector<BandAlarmFragment> bandAlarmInjector;

  /**
   * SettingPresenter backs LostWarningFragment. SettingsFragment is fed separately with
   * UnitPresenter through settingsProvider, so these two settings-like names lead to different
   * presenters.
   */
  private Provider<SettingPresenter> lostWarningProvider;

  private MembersInjector<LostWarningFragment> lostWarningInjector;

  /**
   * UserInfoFragment receives FollowUserPresenter. The type named UserInfoPresenter goes to
   * PersonalInfoFragment through personalInfoProvider instead, so match screens to presenters by
   * these field types.
   */
  private Provider<FollowUserPresenter> userInfoProvider;

  private MembersInjector<UserInfoFragment> userInfoInjector;

  /**
   * MessageFragment and ChatFragment each have their own presenter type. Their injectors use the
   * FragmentMembersInjector naming, with no underscore.
   */
  private Provider<MessagePresenter> messageProvider;

  private MembersInjector<MessageFragment> messageInjector;

  private Provider<ChatPresenter> chatProvider;

  private MembersInjector<ChatFragment> chatInjector;

  private Provider<MessageRemindPresenter> messageRemindProvider;

  private MembersInjector<MessageRemindFragment> messageRemindInjector;

  /**
   * Friend requests, adding friends and the friends list use three distinct presenter types.
   * FriendsFragment in the message package has a fourth, through friendsProvider.
   */
  private Provider<FriendsRequestPresenter> friendsRequestProvider;

  private MembersInjector<FriendsRequestFragment> friendsRequestInjector;

  private Provider<AddFriendsPresenter> addFriendsProvider;

  private MembersInjector<AddFriendsFragment> addFriendsInjector;

  private Provider<WeightDailyPresenter> weightDailyProvider;

  private MembersInjector<WeightDailyFragment> weightDailyInjector;

  /**
   * Supplies UnitPresenter to SettingsFragment. This is the settings screen's only presenter
   * wiring in this component.
   */
  private Provider<UnitPresenter> settingsProvider;

  private MembersInjector<SettingsFragment> settingsInjector;

  private Provider<UseHelpPresenter> useHelpProvider;

  private MembersInjector<UseHelpFragment> useHelpInjector;

  /**
   * The guide flow's providers cover sign-up, user info setup, forgot password, sign-in, device
   * choice and hello. GuideSignInAndSignUpFragment has no pair here; its inject method uses a
   * no-op injector instead.
   */
  private Provider<SignUpPresenter> guideSignUpProvider;

  private MembersInjector<GuideSignUpFragment> guideSignUpInjector;

  private Provider<SetUserInfoPresenter> guideSetUserInfoProvider;

  private MembersInjector<GuideSetUserInfoFragment> guideSetUserInfoInjector;

  private Provider<ForgotPasswordPresenter> guideForgotPasswordProvider;

  private MembersInjector<GuideForgotPasswordFragment> guideForgotPasswordInjector;

  private Provider<SignInPresenter> guideSignInProvider;

  private MembersInjector<GuideSignInFragment> guideSignInInjector;

  /**
   * In the guide flow, the device choice screen is backed by ShopPresenter, made by
   * ShopPresenter_Factory.
   */
  private Provider<ShopPresenter> guideChoiceDeviceProvider;

  private MembersInjector<GuideChoiceDeviceFragment> guideChoiceDeviceInjector;

  private Provider<GuideHelloPresenter> guideHelloProvider;

  private MembersInjector<GuideHelloFragment> guideHelloInjector;

  /**
   * HeartRateFragment gets RateOneDayPresenter. HeartRateRecordFragment gets ChartPresenter
   * through heartRateRecordProvider, and HeartRateSettingsFragment has its own
   * HeartRateSettingsPresenter, so the three heart rate screens share no presenter type.
   */
  private Provider<RateOneDayPresenter> heartRateProvider;

  private MembersInjector<HeartRateFragment> heartRateInjector;

  private Provider<WeightRecordPresenter> weightRecordProvider;

  private MembersInjector<WeightRecordFragment> weightRecordInjector;

  /**
   * UserInfoPresenter for PersonalInfoFragment; see userInfoProvider for the screen that gets
   * FollowUserPresenter.
   */
  private Provider<UserInfoPresenter> personalInfoProvider;

  private MembersInjector<PersonalInfoFragment> personalInfoInjector;

  private Provider<FindDevicePresenter> findDeviceProvider;

  private MembersInjector<FindDeviceFragment> findDeviceInjector;

  /**
   * The heart rate record screen's presenter type is ChartPresenter, not a heart-rate-named type.
   */
  private Provider<ChartPresenter> heartRateRecordProvider;

  private MembersInjector<HeartRateRecordFragment> heartRateRecordInjector;

  /**
   * The two do-not-disturb screens get different presenters: DndPresenter for the mode screen
   * here, and DndTimePresenter for the schedule screen below.
   */
  private Provider<DndPresenter> dndModeProvider;

  private MembersInjector<DNDModeFragment> dndModeInjector;

  /**
   * Filled by InjectedPresenterFactory, whose name does not show its product. The DndTimePresenter
   * type of this field is what fixes what DNDScheduleFragment receives.
   */
  private Provider<DndTimePresenter> dndScheduleProvider;

  private MembersInjector<DNDScheduleFragment> dndScheduleInjector;

  private Provider<HeartRateSettingsPresenter> heartRateSettingsProvider;

  private MembersInjector<HeartRateSettingsFragment> heartRateSettingsInjector;

  private Provider<WechatPresenter> wechatProvider;

  private MembersInjector<WechatFragment> wechatInjector;

  /**
   * The three blood pressure screens use three presenter types: MeasurePresenter for the guide,
   * BloodPressurePresenter for the chart, and MeasureBloodPresenter for measuring.
   */
  private Provider<MeasurePresenter> bloodPressureGuideProvider;

  private MembersInjector<BloodPressureGuideFragment> bloodPressureGuideInjector;

  private Provider<BloodPressurePresenter> bloodPressureChartProvider;

  private MembersInjector<BloodPressureChartFragment> bloodPressureChartInjector;

  private Provider<MeasureBloodPresenter> measureBloodProvider;

  private MembersInjector<MeasureBloodFragment> measureBloodInjector;

  /**
   * MedalPresenter for MedalFragment. Like the goal pair below, its provider is named after its
   * screen.
   */
  private Provider<MedalPresenter> medalProvider;

  private MembersInjector<MedalFragment> medalInjector;

  /**
   * GoalFragment is fed by TargetPresenter. The field name follows the screen, while the type
   * follows the presenter.
   */
  private Provider<TargetPresenter> goalProvider;

  private MembersInjector<GoalFragment> goalInjector;

  /**
   * Private, so instances come only from Builder.build(). Because initialize runs here, before the
   * new object is handed back, no inject method can see an unset field. The assert is evaluated
   * only when the JVM runs with assertions enabled.
   */
  private DaggerBandComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The returned Builder takes no settings and only offers
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Scoped to initialize, which assigns the results of generic factory methods such as
   * MembersInjectors.noOp() to parameterized fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order in this three-step chain matters. Each create() reads the field values at call time,
    // so bandServiceInjector must be set before LoginPresenterFactory.create, and
    // bandServiceProvider before BandActivity_MembersInjector.create. Swapping either pair of
    // steps would pass null.
    this.bandServiceInjector =
        LoginPresenterMembersInjector.create(
            LoginInfo_Factory.create());

    // The single factory call in this method given a real members injector. Every later factory
    // call is passed MembersInjectors.noOp().
    this.bandServiceProvider = LoginPresenterFactory.create(bandServiceInjector);

    // Completes the login chain: BandActivity's injector is built with the provider that wraps the
    // LoginPresenter injector.
    this.bandActivityInjector = BandActivity_MembersInjector.create(bandServiceProvider);

    // From here on, each screen follows the same two steps: a presenter provider from a factory
    // given MembersInjectors.noOp(), which injects nothing, then the screen's injector built from
    // that provider. The provider step must stay first in each pair, for the same null reason as
    // in the login chain.
    this.friendsListProvider = FriendsListPresenter_Factory.create(MembersInjectors.noOp());

    this.friendsListInjector = FriendsListFragment_MembersInjector.create(friendsListProvider);

    this.dashboardProvider = DashboardPresenterFactory.create(MembersInjectors.noOp());

    this.dashboardInjector = DashboardFragment_MembersInjector.create(dashboardProvider);

    this.leaderBoardProvider = LeaderBoardPresenterFactory.create(MembersInjectors.noOp());

    this.leaderBoardInjector = LeaderBoardFragment_MembersInjector.create(leaderBoardProvider);

    this.friendsProvider = FriendsPresenterFactory.create(MembersInjectors.noOp());

    this.friendsInjector = FriendsFragmentMembersInjector.create(friendsProvider);

    this.moduleManageProvider = ModuleManagePresenterFactory.create(MembersInjectors.noOp());

    this.moduleManageInjector = ModuleManageFragment_MembersInjector.create(moduleManageProvider);

    this.sportTrendProvider = StepPresenterFactory.create(MembersInjectors.noOp());

    this.sportTrendInjector = SportTrendFragment_MembersInjector.create(sportTrendProvider);

    this.sleepTrendProvider = SleepPresenterFactory.create(MembersInjectors.noOp());

    this.sleepTrendInjector = SleepTrendFragment_MembersInjector.create(sleepTrendProvider);

    // Scanning is served by DevicePresenterFactory; the firmware screen's factory appears a few
    // steps later.
    this.scanDeviceProvider = DevicePresenterFactory.create(MembersInjectors.noOp());

    this.scanDeviceInjector = ScanDeviceInjector.create(scanDeviceProvider);

    // DeviceControlPresenterFactory feeds DeviceFragment, kept apart from the
    // DevicePresenterFactory used for scanning.
    this.deviceProvider = DeviceControlPresenterFactory.create(MembersInjectors.noOp());

    this.deviceInjector = DeviceFragment_MembersInjector.create(deviceProvider);

    this.modifyDeviceNameProvider = ModifyDeviceNamePresenterFactory.create(MembersInjectors.noOp());

    this.modifyDeviceNameInjector = ModifyDeviceNameInjector.create(modifyDeviceNameProvider);

    // UpdateFirmwarePresenterFactory must pair with the UpdateFirmwarePresenter field type. Mixing it up with
    // DevicePresenterFactory changes which presenter the firmware screen gets.
    this.updateFirmwareProvider = UpdateFirmwarePresenterFactory.create(MembersInjectors.noOp());

    this.updateFirmwareInjector = UpdateFirmwareInjector.create(updateFirmwareProvider);

    // Read by lightScreenInjector on the next step. This provider has no injector of its own name,
    // so the two lines must stay in this order.
    this.deviceSwitchProvider = DeviceSwitchPresenterFactory.create(MembersInjectors.noOp());

    this.lightScreenInjector = LightScreenInjector.create(deviceSwitchProvider);

    this.screenSleepProvider = ScreenSleepPresenterFactory.create(MembersInjectors.noOp());

    this.screenSleepInjector = ScreenSleepInjector.create(screenSleepProvider);

    this.sedentaryProvider = SedentaryPresenterFactory.create(MembersInjectors.noOp());

    this.sedentaryInjector = SedentaryInjector.create(sedentaryProvider);

    // BandAlarmPresenterFactory fills a Provider<DeviceConfigPresenter>, so BandAlarmFragment's
    // presenter type is DeviceConfigPresenter.
    this.bandAlarmProvider = BandAlarmPresenterFactory.create(MembersInjectors.noOp());

    this.bandAlarmInjector = BandAlarmFragment_MembersInjector.create(bandAlarmProvider);

    // SettingPresenterFactory goes to LostWarningFragment, not SettingsFragment.
    this.lostWarningProvider = SettingPresenterFactory.create(MembersInjectors.noOp());

    this.lostWarningInjector = LostWarningInjector.create(lostWarningProvider);

    // FollowUserPresenterFactory feeds UserInfoFragment; UserInfoPresenterFactory is used further
    // down for PersonalInfoFragment.
    this.userInfoProvider = FollowUserPresenterFactory.create(MembersInjectors.noOp());

    this.userInfoInjector = UserInfoFragment_MembersInjector.create(userInfoProvider);

    this.messageProvider = MessagePresenterFactory.create(MembersInjectors.noOp());

    this.messageInjector = MessageFragmentMembersInjector.create(messageProvider);

    // ChatPresenter_Factory uses the underscore naming, like a few other factories here. Both
    // naming styles are called the same way, create() with a members injector.
    this.chatProvider = ChatPresenter_Factory.create(MembersInjectors.noOp());

    this.chatInjector = ChatFragmentMembersInjector.create(chatProvider);

    this.messageRemindProvider = MessageRemindPresenterFactory.create(MembersInjectors.noOp());

    this.messageRemindInjector = MessageRemindInjector.create(messageRemindProvider);

    this.friendsRequestProvider = FriendsRequestPresenterFactory.create(MembersInjectors.noOp());

    this.friendsRequestInjector = FriendsRequestFragment_MembersInjector.create(friendsRequestProvider);

    this.addFriendsProvider = AddFriendsPresenterFactory.create(MembersInjectors.noOp());

    this.addFriendsInjector = AddFriendsFragment_MembersInjector.create(addFriendsProvider);

    this.weightDailyProvider = WeightDailyPresenterFactory.create(MembersInjectors.noOp());

    this.weightDailyInjector = WeightDailyFragment_MembersInjector.create(weightDailyProvider);

    // SettingsFragment is wired to UnitPresenterFactory.
    this.settingsProvider = UnitPresenterFactory.create(MembersInjectors.noOp());

    this.settingsInjector = SettingsFragment_MembersInjector.create(settingsProvider);

    this.useHelpProvider = UseHelpPresenterFactory.create(MembersInjectors.noOp());

    this.useHelpInjector = UseHelpFragment_MembersInjector.create(useHelpProvider);

    this.guideSignUpProvider = SignUpPresenterFactory.create(MembersInjectors.noOp());

    this.guideSignUpInjector = GuideSignUpFragment_MembersInjector.create(guideSignUpProvider);

    this.guideSetUserInfoProvider = SetUserInfoPresenterFactory.create(MembersInjectors.noOp());

    this.guideSetUserInfoInjector =
        GuideSetUserInfoFragment_MembersInjector.create(guideSetUserInfoProvider);

    this.guideForgotPasswordProvider = ForgotPasswordPresenterFactory.create(MembersInjectors.noOp());

    this.guideForgotPasswordInjector =
        GuideForgotPasswordFragment_MembersInjector.create(guideForgotPasswordProvider);

    this.guideSignInProvider = SignInPresenterFactory.create(MembersInjectors.noOp());

    this.guideSignInInjector = GuideSignInFragment_MembersInjector.create(guideSignInProvider);

    // ShopPresenter_Factory serves the guide's device choice screen.
    this.guideChoiceDeviceProvider = ShopPresenter_Factory.create(MembersInjectors.noOp());

    this.guideChoiceDeviceInjector =
        GuideChoiceDeviceFragment_MembersInjector.create(guideChoiceDeviceProvider);

    this.guideHelloProvider = GuideHelloPresenterFactory.create(MembersInjectors.noOp());

    this.guideHelloInjector = GuideHelloFragment_MembersInjector.create(guideHelloProvider);

    // The heart rate day view comes from RateOneDayPresenterFactory.
    this.heartRateProvider = RateOneDayPresenterFactory.create(MembersInjectors.noOp());

    this.heartRateInjector = HeartRateFragment_MembersInjector.create(heartRateProvider);

    this.weightRecordProvider = WeightRecordPresenterFactory.create(MembersInjectors.noOp());

    this.weightRecordInjector = WeightRecordFragment_MembersInjector.create(weightRecordProvider);

    this.personalInfoProvider = UserInfoPresenterFactory.create(MembersInjectors.noOp());

    this.personalInfoInjector = PersonalInfoFragment_MembersInjector.create(personalInfoProvider);

    this.findDeviceProvider = FindDevicePresenterFactory.create(MembersInjectors.noOp());

    this.findDeviceInjector = FindDeviceInjector.create(findDeviceProvider);

    // ChartPresenterFactory feeds the heart rate record screen.
    this.heartRateRecordProvider = ChartPresenterFactory.create(MembersInjectors.noOp());

    this.heartRateRecordInjector = HeartRateRecordFragment_MembersInjector.create(heartRateRecordProvider);

    this.dndModeProvider = DndPresenter_Factory.create(MembersInjectors.noOp());

    this.dndModeInjector = DNDModeFragment_MembersInjector.create(dndModeProvider);

    // InjectedPresenterFactory supplies the DndTimePresenter for the schedule screen. A
    // replacement must yield a provider assignable to Provider<DndTimePresenter>.
    this.dndScheduleProvider = InjectedPresenterFactory.create(MembersInjectors.noOp());

    this.dndScheduleInjector = DNDScheduleFragment_MembersInjector.create(dndScheduleProvider);

    this.heartRateSettingsProvider = HeartRateSettingsPresenterFactory.create(MembersInjectors.noOp());

    this.heartRateSettingsInjector = HeartRateSettingsInjector.create(heartRateSettingsProvider);

    this.wechatProvider = WechatPresenterFactory.create(MembersInjectors.noOp());

    this.wechatInjector = WechatFragment_MembersInjector.create(wechatProvider);

    // The blood pressure guide gets MeasurePresenter, which is distinct from the
    // MeasureBloodPresenter used below for MeasureBloodFragment.
    this.bloodPressureGuideProvider = MeasurePresenter_Factory.create(MembersInjectors.noOp());

    this.bloodPressureGuideInjector = BloodPressureGuideFragment_MembersInjector.create(bloodPressureGuideProvider);

    // BloodPressurePresenter_Factory feeds the chart screen only.
    this.bloodPressureChartProvider = BloodPressurePresenter_Factory.create(MembersInjectors.noOp());

    this.bloodPressureChartInjector = BloodPressureChartFragment_MembersInjector.create(bloodPressureChartProvider);

    this.measureBloodProvider = MeasureBloodPresenterFactory.create(MembersInjectors.noOp());

    this.measureBloodInjector = MeasureBloodFragment_MembersInjector.create(measureBloodProvider);

    this.medalProvider = MedalPresenterFactory.create(MembersInjectors.noOp());

    this.medalInjector = MedalFragment_MembersInjector.create(medalProvider);

    // Last pair. Once goalInjector is assigned, every field of the component holds a value.
    this.goalProvider = TargetPresenterFactory.create(MembersInjectors.noOp());

    this.goalInjector = GoalFragment_MembersInjector.create(goalProvider);
  }

  /**
   * Each inject method is an AppComponent override that passes an instance created elsewhere to
   * the injector built in initialize; the component never creates screens itself. Here, that
   * injector was built with bandServiceProvider.
   */
  @Override
  public void injectBandActivity(BandActivity bandActivity) {
    bandActivityInjector.injectMembers(bandActivity);
  }

  @Override
  public void injectFriendsList(FriendsListFragment friendsListFragment) {
    friendsListInjector.injectMembers(friendsListFragment);
  }

  /**
   * Calls the same injector that LoginPresenterFactory was given, so a LoginPresenter created
   * outside this component is filled by the same LoginInfo-backed injector.
   */
  @Override
  public void injectBandService(LoginPresenter loginPresenter) {
    bandServiceInjector.injectMembers(loginPresenter);
  }

  @Override
  public void injectMessage(MessageFragment messageFragment) {
    messageInjector.injectMembers(messageFragment);
  }

  @Override
  public void injectDashboard(DashboardFragment dashboardFragment) {
    dashboardInjector.injectMembers(dashboardFragment);
  }

  @Override
  public void injectLeaderBoard(LeaderBoardFragment leaderBoardFragment) {
    leaderBoardInjector.injectMembers(leaderBoardFragment);
  }

  /**
   * FriendsFragment comes from the message package and uses friendsInjector. It is separate from
   * the friends list, request and add-friend screens in the me package.
   */
  @Override
  public void injectFriends(FriendsFragment friendsFragment) {
    friendsInjector.injectMembers(friendsFragment);
  }

  @Override
  public void injectModuleManage(ModuleManageFragment moduleManageFragment) {
    moduleManageInjector.injectMembers(moduleManageFragment);
  }

  @Override
  public void injectSportTrend(SportTrendFragment sportTrendFragment) {
    sportTrendInjector.injectMembers(sportTrendFragment);
  }

  @Override
  public void injectSleepTrend(SleepTrendFragment sleepTrendFragment) {
    sleepTrendInjector.injectMembers(sleepTrendFragment);
  }

  @Override
  public void injectScanDevice(ScanDeviceFragment scanDeviceFragment) {
    scanDeviceInjector.injectMembers(scanDeviceFragment);
  }

  @Override
  public void injectDevice(DeviceFragment deviceFragment) {
    deviceInjector.injectMembers(deviceFragment);
  }

  @Override
  public void injectModifyDeviceName(ModifyDeviceNameFragment modifyDeviceNameFragment) {
    modifyDeviceNameInjector.injectMembers(modifyDeviceNameFragment);
  }

  @Override
  public void injectUpdateFirmware(UpdateFirmwareFragment updateFirmwareFragment) {
    updateFirmwareInjector.injectMembers(updateFirmwareFragment);
  }

  /**
   * The presenter source is deviceSwitchProvider, the provider that lightScreenInjector was built
   * with.
   */
  @Override
  public void injectLightScreen(LightScreenFragment lightScreenFragment) {
    lightScreenInjector.injectMembers(lightScreenFragment);
  }

  @Override
  public void injectScreenSleep(ScreenSleepFragment screenSleepFragment) {
    screenSleepInjector.injectMembers(screenSleepFragment);
  }

  @Override
  public void injectSedentary(SedentaryFragment sedentaryFragment) {
    sedentaryInjector.injectMembers(sedentaryFragment);
  }

  /**
   * BandAlarmFragment receives a DeviceConfigPresenter through bandAlarmProvider.
   */
  @Override
  public void injectBandAlarm(BandAlarmFragment bandAlarmFragment) {
    bandAlarmInjector.injectMembers(bandAlarmFragment);
  }

  /**
   * LostWarningFragment is filled from the SettingPresenter provider.
   */
  @Override
  public void injectLostWarning(LostWarningFragment lostWarningFragment) {
    lostWarningInjector.injectMembers(lostWarningFragment);
  }

  /**
   * UserInfoFragment is filled from the FollowUserPresenter provider.
   */
  @Override
  public void injectUserInfo(UserInfoFragment userInfoFragment) {
    userInfoInjector.injectMembers(userInfoFragment);
  }

  @Override
  public void injectChat(ChatFragment chatFragment) {
    chatInjector.injectMembers(chatFragment);
  }

  @Override
  public void injectMessageRemind(MessageRemindFragment messageRemindFragment) {
    messageRemindInjector.injectMembers(messageRemindFragment);
  }

  @Override
  public void injectFriendsRequest(FriendsRequestFragment friendsRequestFragment) {
    friendsRequestInjector.injectMembers(friendsRequestFragment);
  }

  @Override
  public void injectAddFriends(AddFriendsFragment addFriendsFragment) {
    addFriendsInjector.injectMembers(addFriendsFragment);
  }

  @Override
  public void injectWeightDaily(WeightDailyFragment weightDailyFragment) {
    weightDailyInjector.injectMembers(weightDailyFragment);
  }

  /**
   * SettingsFragment is filled from the UnitPresenter provider.
   */
  @Override
  public void injectSettings(SettingsFragment settingsFragment) {
    settingsInjector.injectMembers(settingsFragment);
  }

  @Override
  public void injectUseHelp(UseHelpFragment useHelpFragment) {
    useHelpInjector.injectMembers(useHelpFragment);
  }

  /**
   * No field is kept for this screen, so each call obtains a fresh no-op injector and the fragment
   * is left as it was passed in.
   */
  @Override
  public void injectGuideSignInAndSignUp(GuideSignInAndSignUpFragment guideSignInAndSignUpFragment) {
    // This fragment has no injectable members.
    MembersInjectors.<GuideSignInAndSignUpFragment>noOp().injectMembers(guideSignInAndSignUpFragment);
  }

  @Override
  public void injectGuideSignUp(GuideSignUpFragment guideSignUpFragment) {
    guideSignUpInjector.injectMembers(guideSignUpFragment);
  }

  @Override
  public void injectGuideSetUserInfo(GuideSetUserInfoFragment guideSetUserInfoFragment) {
    guideSetUserInfoInjector.injectMembers(guideSetUserInfoFragment);
  }

  @Override
  public void injectGuideForgotPassword(GuideForgotPasswordFragment guideForgotPasswordFragment) {
    guideForgotPasswordInjector.injectMembers(guideForgotPasswordFragment);
  }

  @Override
  public void injectGuideSignIn(GuideSignInFragment guideSignInFragment) {
    guideSignInInjector.injectMembers(guideSignInFragment);
  }

  /**
   * The guide's device choice screen is filled from the ShopPresenter provider.
   */
  @Override
  public void injectGuideChoiceDevice(GuideChoiceDeviceFragment guideChoiceDeviceFragment) {
    guideChoiceDeviceInjector.injectMembers(guideChoiceDeviceFragment);
  }

  @Override
  public void injectGuideHello(GuideHelloFragment guideHelloFragment) {
    guideHelloInjector.injectMembers(guideHelloFragment);
  }

  /**
   * HeartRateFragment is filled from the RateOneDayPresenter provider.
   */
  @Override
  public void injectHeartRate(HeartRateFragment heartRateFragment) {
    heartRateInjector.injectMembers(heartRateFragment);
  }

  @Override
  public void injectWeightRecord(WeightRecordFragment weightRecordFragment) {
    weightRecordInjector.injectMembers(weightRecordFragment);
  }

  /**
   * PersonalInfoFragment is filled from the UserInfoPresenter provider.
   */
  @Override
  public void injectPersonalInfo(PersonalInfoFragment personalInfoFragment) {
    personalInfoInjector.injectMembers(personalInfoFragment);
  }

  @Override
  public void injectFindDevice(FindDeviceFragment findDeviceFragment) {
    findDeviceInjector.injectMembers(findDeviceFragment);
  }

  /**
   * HeartRateRecordFragment is filled from the ChartPresenter provider.
   */
  @Override
  public void injectHeartRateRecord(HeartRateRecordFragment heartRateRecordFragment) {
    heartRateRecordInjector.injectMembers(heartRateRecordFragment);
  }

  @Override
  public void injectDNDMode(DNDModeFragment dNDModeFragment) {
    dndModeInjector.injectMembers(dNDModeFragment);
  }

  /**
   * DNDScheduleFragment is filled from the provider built by InjectedPresenterFactory.
   */
  @Override
  public void injectDNDSchedule(DNDScheduleFragment dNDScheduleFragment) {
    dndScheduleInjector.injectMembers(dNDScheduleFragment);
  }

  @Override
  public void injectHeartRateSettings(HeartRateSettingsFragment heartRateSettingsFragment) {
    heartRateSettingsInjector.injectMembers(heartRateSettingsFragment);
  }

  @Override
  public void injectWechat(WechatFragment wechatFragment) {
    wechatInjector.injectMembers(wechatFragment);
  }

  /**
   * BloodPressureGuideFragment is filled from the MeasurePresenter provider.
   */
  @Override
  public void injectBloodPressureGuide(BloodPressureGuideFragment bloodPressureGuideFragment) {
    bloodPressureGuideInjector.injectMembers(bloodPressureGuideFragment);
  }

  @Override
  public void injectBloodPressureChart(BloodPressureChartFragment bloodPressureChartFragment) {
    bloodPressureChartInjector.injectMembers(bloodPressureChartFragment);
  }

  @Override
  public void injectMeasureBlood(MeasureBloodFragment measureBloodFragment) {
    measureBloodInjector.injectMembers(measureBloodFragment);
  }

  @Override
  public void injectMedal(MedalFragment medalFragment) {
    medalInjector.injectMembers(medalFragment);
  }

  /**
   * Last of the inject methods. Like the others, it can only be reached on a fully built
   * component, because construction runs initialize first.
   */
  @Override
  public void injectGoal(GoalFragment goalFragment) {
    goalInjector.injectMembers(goalFragment);
  }

  /**
   * Carries no modules or settings. Its private constructor makes builder() the only way to get
   * one.
   */
  public static final class Builder {
    private Builder() {}

    /**
     * Each call constructs a new component and runs initialize again for it.
     */
    public AppComponent build() {
      return new DaggerBandComponent(this);
    }
  }
}
