/*
 * Injects a DevicePresenter into a ScanDeviceFragment. The provider is stored at construction, and
 * every injection call takes a presenter from it and assigns it to the fragment.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.DevicePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ScanDeviceInjector implements MembersInjector {
  private final Provider<DevicePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectScanDeviceFragment((ScanDeviceFragment) instance);
  }

  public ScanDeviceInjector(Provider<DevicePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScanDeviceFragment> create(Provider<DevicePresenter> presenterProvider) {
    return new ScanDeviceInjector(presenterProvider);
  }

  public void injectScanDeviceFragment(ScanDeviceFragment instance) {
    // A null fragment gives an explicit NullPointerException with a message, instead of a failure
    // on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
