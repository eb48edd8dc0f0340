/*
 * Fills the presenter field of a DeviceFragment with a DeviceControlPresenter from a provider that
 * is held from construction on. create builds the injector, and injectFragment forwards to
 * injectMembers.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.DeviceControlPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceFragment_MembersInjector implements MembersInjector<DeviceFragment> {
  private final Provider<DeviceControlPresenter> presenterProvider;

  public DeviceFragment_MembersInjector(Provider<DeviceControlPresenter> presenterProvider) {
    // The null check is an assert and runs only when assertions are enabled. Otherwise a null
    // provider shows up later, in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DeviceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DeviceFragment> create(
      Provider<DeviceControlPresenter> presenterProvider) {
    return new DeviceFragment_MembersInjector(presenterProvider);
  }

  public void injectFragment(DeviceFragment fragment) {
    injectMembers(fragment);
  }
}
