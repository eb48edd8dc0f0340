/*
 * Injects a MeasureBloodPresenter into MeasureBloodFragment; the static create method is
 * equivalent to calling the public constructor, and injectMembers can be reused for any number of
 * fragment instances.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.MeasureBloodPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets MeasureBloodFragment.presenter from the provider; that field is assigned directly, so it
 * cannot be private.
 */
public final class MeasureBloodFragment_MembersInjector implements MembersInjector<MeasureBloodFragment> {
  private final Provider<MeasureBloodPresenter> presenterProvider;

  public MeasureBloodFragment_MembersInjector(Provider<MeasureBloodPresenter> presenterProvider) {
    // This null check applies only when assertions are enabled on the JVM.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeasureBloodFragment> create(Provider<MeasureBloodPresenter> presenterProvider) {
    return new MeasureBloodFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeasureBloodFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per call, so each fragment gets whatever instance get returns at
    // that moment.
    instance.presenter = presenterProvider.get();
  }
}
