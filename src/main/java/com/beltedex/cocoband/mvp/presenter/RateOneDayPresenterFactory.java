package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that creates a new RateOneDayPresenter on every get() call and runs the stored
 * members injector on it before returning it.
 */
public final class RateOneDayPresenterFactory implements Factory<RateOneDayPresenter> {
  private final MembersInjector<RateOneDayPresenter> membersInjector;

  public RateOneDayPresenterFactory(MembersInjector<RateOneDayPresenter> membersInjector) {
    // Active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RateOneDayPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new RateOneDayPresenter());
  }

  public static Factory<RateOneDayPresenter> create(
      MembersInjector<RateOneDayPresenter> membersInjector) {
    return new RateOneDayPresenterFactory(membersInjector);
  }
}
