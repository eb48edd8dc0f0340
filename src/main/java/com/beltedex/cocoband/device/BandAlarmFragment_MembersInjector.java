/*
 * Fills the presenter field of a BandAlarmFragment with a DeviceConfigPresenter taken from a
 * provider that is held from construction on. create and the constructor build the injector, and
 * injectFragment only forwards to injectMembers.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.DeviceConfigPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BandAlarmFragment_MembersInjector implements MembersInjector<BandAlarmFragment> {
  private final Provider<DeviceConfigPresenter> alarmPresenterProvider;

  public BandAlarmFragment_MembersInjector(Provider<DeviceConfigPresenter> alarmPresenterProvider) {
    assert alarmPresenterProvider != null;
    this.alarmPresenterProvider = alarmPresenterProvider;
  }

  @Override
  public void injectMembers(BandAlarmFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether fragments share one presenter is
    // up to the provider.
    instance.presenter = alarmPresenterProvider.get();
  }

  public static MembersInjector<BandAlarmFragment> create(
          Provider<DeviceConfigPresenter> alarmPresenterProvider) {
    return new BandAlarmFragment_MembersInjector(alarmPresenterProvider);
  }

  public void injectFragment(BandAlarmFragment fragment) {
    injectMembers(fragment);
  }
}
