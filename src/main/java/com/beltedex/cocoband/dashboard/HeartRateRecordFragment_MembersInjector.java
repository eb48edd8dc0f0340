/*
 * Sets a HeartRateRecordFragment's presenter to a ChartPresenter from the stored provider whenever
 * injectMembers is called with a non-null fragment.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.ChartPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HeartRateRecordFragment_MembersInjector implements MembersInjector<HeartRateRecordFragment> {
  private final Provider<ChartPresenter> presenterProvider;

  public HeartRateRecordFragment_MembersInjector(Provider<ChartPresenter> presenterProvider) {
    // Evaluated only when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HeartRateRecordFragment> create(Provider<ChartPresenter> presenterProvider) {
    return new HeartRateRecordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HeartRateRecordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get runs on each injection, so re-injecting the same fragment overwrites its presenter with
    // the provider's newest result.
    instance.presenter = presenterProvider.get();
  }
}
