/*
 * Wires a SettingPresenter into a LostWarningFragment. It reads the presenter from a provider
 * saved at construction whenever injection runs, and the untyped injectMembers delegates to the
 * fragment-specific method.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.SettingPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 防丢提醒
 *
 */
public final class LostWarningInjector implements MembersInjector {
  private final Provider<SettingPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectLostWarningFragment((LostWarningFragment) instance);
  }

  public LostWarningInjector(Provider<SettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LostWarningFragment> create(Provider<SettingPresenter> presenterProvider) {
    return new LostWarningInjector(presenterProvider);
  }

  public void injectLostWarningFragment(LostWarningFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's field is written directly, so it must stay visible to this class; making it
    // private breaks this line.
    instance.presenter = presenterProvider.get();
  }
}
