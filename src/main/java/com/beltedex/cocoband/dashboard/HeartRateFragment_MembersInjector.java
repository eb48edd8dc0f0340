/*
 * Gives a HeartRateFragment its RateOneDayPresenter; the injector keeps only the provider, so one
 * injector can serve any number of fragments, each getting its own get result.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.RateOneDayPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets HeartRateFragment.presenter from the provider; that field is assigned directly, so it
 * cannot be private.
 */
public final class HeartRateFragment_MembersInjector implements MembersInjector<HeartRateFragment> {
  private final Provider<RateOneDayPresenter> presenterProvider;

  public HeartRateFragment_MembersInjector(Provider<RateOneDayPresenter> presenterProvider) {
    // The assertion is evaluated only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HeartRateFragment> create(Provider<RateOneDayPresenter> presenterProvider) {
    return new HeartRateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HeartRateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance has already been rejected above, so this write always targets a real
    // fragment.
    instance.presenter = presenterProvider.get();
  }
}
