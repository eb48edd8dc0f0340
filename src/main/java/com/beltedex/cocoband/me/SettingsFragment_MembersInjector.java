/*
 * Puts a UnitPresenter into a SettingsFragment's presenter field. The injector holds the provider
 * passed to create or the constructor and asks it for a presenter on every injectMembers call.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.UnitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 设置界面mvp注入
 */

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<UnitPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<UnitPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Guards against a null fragment before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SettingsFragment> create(Provider<UnitPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }
}
