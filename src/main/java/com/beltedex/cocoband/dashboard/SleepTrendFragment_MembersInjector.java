package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.SleepPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SleepTrendFragment.presenter from the provider; that field is assigned directly, so it
 * cannot be private.
 */
public final class SleepTrendFragment_MembersInjector implements MembersInjector<SleepTrendFragment> {
  private final Provider<SleepPresenter> presenterProvider;

  public SleepTrendFragment_MembersInjector(Provider<SleepPresenter> presenterProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails later, on injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SleepTrendFragment> create(Provider<SleepPresenter> presenterProvider) {
    return new SleepTrendFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SleepTrendFragment instance) {
    // The null check comes first, so a null fragment throws before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once for each injection, so injecting the same fragment twice replaces its
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
