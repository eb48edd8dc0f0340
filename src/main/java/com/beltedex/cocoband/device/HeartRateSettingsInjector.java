/*
 * Fills the presenter field of a HeartRateSettingsFragment from a stored provider. create() is the
 * static entry point, and injectMembers forwards to the typed method.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.HeartRateSettingsPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HeartRateSettingsInjector implements MembersInjector {
  private final Provider<HeartRateSettingsPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectHeartRateSettingsFragment((HeartRateSettingsFragment) instance);
  }

  public HeartRateSettingsInjector(Provider<HeartRateSettingsPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is kept and
    // fails with NullPointerException at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HeartRateSettingsFragment> create(Provider<HeartRateSettingsPresenter> presenterProvider) {
    return new HeartRateSettingsInjector(presenterProvider);
  }

  public void injectHeartRateSettingsFragment(HeartRateSettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so injecting the same fragment twice replaces its
    // earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
