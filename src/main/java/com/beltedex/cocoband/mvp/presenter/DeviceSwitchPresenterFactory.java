/*
 * Dagger factory that builds a new DeviceSwitchPresenter on every get() call and passes it through
 * the stored members injector before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceSwitchPresenterFactory implements Factory<DeviceSwitchPresenter> {
  private final MembersInjector<DeviceSwitchPresenter> membersInjector;

  public DeviceSwitchPresenterFactory(MembersInjector<DeviceSwitchPresenter> membersInjector) {
    // The assert only runs with assertions enabled; otherwise a null injector is stored and fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DeviceSwitchPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new DeviceSwitchPresenter());
  }

  public static Factory<DeviceSwitchPresenter> create(
      MembersInjector<DeviceSwitchPresenter> membersInjector) {
    return new DeviceSwitchPresenterFactory(membersInjector);
  }
}
