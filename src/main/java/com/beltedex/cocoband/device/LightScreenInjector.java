/*
 * Injects a DeviceSwitchPresenter into a LightScreenFragment. The provider is captured once at
 * construction and is asked for a presenter each time a fragment is injected.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.DeviceSwitchPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 亮屏
 *
 */
public final class LightScreenInjector implements MembersInjector {
  private final Provider<DeviceSwitchPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectLightScreenFragment((LightScreenFragment) instance);
  }

  public LightScreenInjector(Provider<DeviceSwitchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LightScreenFragment> create(Provider<DeviceSwitchPresenter> presenterProvider) {
    return new LightScreenInjector(presenterProvider);
  }

  public void injectLightScreenFragment(LightScreenFragment instance) {
    // A null fragment is rejected here, before the provider is touched, so no presenter is ever
    // requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
