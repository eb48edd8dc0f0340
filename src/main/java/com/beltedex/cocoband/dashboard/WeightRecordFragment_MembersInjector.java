package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.WeightRecordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets WeightRecordFragment.presenter from the provider; that field is assigned directly, so it
 * cannot be private.
 */
public final class WeightRecordFragment_MembersInjector implements MembersInjector<WeightRecordFragment> {
  private final Provider<WeightRecordPresenter> presenterProvider;

  public WeightRecordFragment_MembersInjector(Provider<WeightRecordPresenter> presenterProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails later, on injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WeightRecordFragment> create(Provider<WeightRecordPresenter> presenterProvider) {
    return new WeightRecordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WeightRecordFragment instance) {
    // A null fragment is refused first, so the provider is never called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes one WeightRecordPresenter from the provider and overwrites any presenter set
    // earlier.
    instance.presenter = presenterProvider.get();
  }
}
