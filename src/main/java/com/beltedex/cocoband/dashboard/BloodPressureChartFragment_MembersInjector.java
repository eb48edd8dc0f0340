/*
 * Supplies a BloodPressureChartFragment with its BloodPressurePresenter: the provider is kept from
 * construction, and each injectMembers call writes the provider's current result into the
 * fragment's presenter field.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.BloodPressurePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BloodPressureChartFragment_MembersInjector implements MembersInjector<BloodPressureChartFragment> {
  private final Provider<BloodPressurePresenter> presenterProvider;

  public BloodPressureChartFragment_MembersInjector(Provider<BloodPressurePresenter> presenterProvider) {
    // The assert runs only when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BloodPressureChartFragment> create(Provider<BloodPressurePresenter> presenterProvider) {
    return new BloodPressureChartFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BloodPressureChartFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once per injection, so injecting the same fragment twice replaces its
    // presenter with whatever the provider returns the second time.
    instance.presenter = presenterProvider.get();
  }
}
