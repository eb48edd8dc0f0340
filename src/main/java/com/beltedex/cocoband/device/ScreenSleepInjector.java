/*
 * Gives a ScreenSleepFragment a ScreenSleepPresenter taken from a provider. The provider is set
 * once in the constructor or create(), and each injection asks it for a presenter and stores that
 * on the fragment.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.ScreenSleepPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ScreenSleepInjector implements MembersInjector {
  private final Provider<ScreenSleepPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectScreenSleepFragment((ScreenSleepFragment) instance);
  }

  public ScreenSleepInjector(Provider<ScreenSleepPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScreenSleepFragment> create(Provider<ScreenSleepPresenter> presenterProvider) {
    return new ScreenSleepInjector(presenterProvider);
  }

  public void injectScreenSleepFragment(ScreenSleepFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from the provider at call time; a second injection overwrites the first.
    instance.presenter = presenterProvider.get();
  }
}
