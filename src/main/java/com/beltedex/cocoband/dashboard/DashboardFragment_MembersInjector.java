/*
 * Fills DashboardFragment's presenter field with a DashboardPresenter from the provider it was
 * built with; injectMembers does nothing else to the fragment.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.DashboardPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardPresenter> presenterProvider;

  public DashboardFragment_MembersInjector(Provider<DashboardPresenter> presenterProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<DashboardPresenter> presenterProvider) {
    return new DashboardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so a second injection replaces the presenter that is
    // already set.
    instance.presenter = presenterProvider.get();
  }
}
