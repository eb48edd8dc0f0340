package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.StepPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SportTrendFragment.presenter from the provider; that field is assigned directly, so it
 * cannot be private.
 */
public final class SportTrendFragment_MembersInjector implements MembersInjector<SportTrendFragment> {
  private final Provider<StepPresenter> presenterProvider;

  public SportTrendFragment_MembersInjector(Provider<StepPresenter> presenterProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails later, on injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SportTrendFragment> create(Provider<StepPresenter> presenterProvider) {
    return new SportTrendFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SportTrendFragment instance) {
    // A null fragment throws here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once. Whether that returns a fresh or shared StepPresenter is up
    // to the provider.
    instance.presenter = presenterProvider.get();
  }
}
