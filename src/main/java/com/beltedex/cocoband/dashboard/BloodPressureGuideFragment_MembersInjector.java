/*
 * Hands a MeasurePresenter to a BloodPressureGuideFragment; create and the public constructor
 * build the same injector, and injectMembers rejects a null fragment with a NullPointerException
 * before it asks the provider for anything.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.MeasurePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets BloodPressureGuideFragment.presenter from the provider; that field is assigned directly,
 * so it cannot be private.
 */
public final class BloodPressureGuideFragment_MembersInjector implements MembersInjector<BloodPressureGuideFragment> {
  private final Provider<MeasurePresenter> presenterProvider;

  public BloodPressureGuideFragment_MembersInjector(Provider<MeasurePresenter> presenterProvider) {
    // This null check happens only when assertions are enabled on the JVM.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BloodPressureGuideFragment> create(Provider<MeasurePresenter> presenterProvider) {
    return new BloodPressureGuideFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BloodPressureGuideFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from a fresh get call on every injection, so a repeated injection
    // overwrites the earlier value.
    instance.presenter = presenterProvider.get();
  }
}
