/*
 * Supplies a FindDeviceFragment with its presenter. The constructor or create() stores a provider,
 * and injectMembers or injectFindDeviceFragment later takes one presenter from it and writes it
 * into the fragment.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.FindDevicePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FindDeviceInjector implements MembersInjector {
  private final Provider<FindDevicePresenter> presenterProvider;

  /**
   * The cast is unchecked, so passing anything other than a FindDeviceFragment throws
   * ClassCastException before any injection happens.
   */
  @Override
  public void injectMembers(Object instance) {
    injectFindDeviceFragment((FindDeviceFragment) instance);
  }

  public FindDeviceInjector(Provider<FindDevicePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FindDeviceFragment> create(Provider<FindDevicePresenter> presenterProvider) {
    return new FindDeviceInjector(presenterProvider);
  }

  public void injectFindDeviceFragment(FindDeviceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
