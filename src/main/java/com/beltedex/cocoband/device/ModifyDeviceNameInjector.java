/*
 * Sets the presenter of a ModifyDeviceNameFragment from a provider held since construction.
 * injectMembers is the untyped entry point; it casts and forwards to
 * injectModifyDeviceNameFragment, which does the actual assignment.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.ModifyDeviceNamePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 修改设备名称
 *
 */
public final class ModifyDeviceNameInjector implements MembersInjector {
  private final Provider<ModifyDeviceNamePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectModifyDeviceNameFragment((ModifyDeviceNameFragment) instance);
  }

  public ModifyDeviceNameInjector(Provider<ModifyDeviceNamePresenter> presenterProvider) {
    // Assertions are often disabled at runtime, in which case a null provider is accepted here and
    // fails only when a fragment is first injected.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyDeviceNameFragment> create(Provider<ModifyDeviceNamePresenter> presenterProvider) {
    return new ModifyDeviceNameInjector(presenterProvider);
  }

  public void injectModifyDeviceNameFragment(ModifyDeviceNameFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
