package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.WeightDailyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets WeightDailyFragment.presenter from the provider; that field is assigned directly, so it
 * cannot be private.
 */
public final class WeightDailyFragment_MembersInjector implements MembersInjector<WeightDailyFragment> {
  private final Provider<WeightDailyPresenter> presenterProvider;

  public WeightDailyFragment_MembersInjector(Provider<WeightDailyPresenter> presenterProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails later, on injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WeightDailyFragment> create(Provider<WeightDailyPresenter> presenterProvider) {
    return new WeightDailyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WeightDailyFragment instance) {
    // Rejects a null fragment before any presenter is requested from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once for each injectMembers call. A repeat injection overwrites the
    // presenter already set.
    instance.presenter = presenterProvider.get();
  }
}
