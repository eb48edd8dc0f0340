/*
 * Dagger factory for MedalPresenter. get() constructs a new presenter on every call and runs the
 * held MembersInjector on it before returning. The constructor asserts the injector is non-null,
 * which is checked only with assertions enabled.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MedalPresenterFactory implements Factory<MedalPresenter> {
  private final MembersInjector<MedalPresenter>
      membersInjector;

  public MedalPresenterFactory(MembersInjector<MedalPresenter>
      membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MedalPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MedalPresenter());
  }

  public static Factory<MedalPresenter> create(
      MembersInjector<MedalPresenter> membersInjector) {
    return new MedalPresenterFactory(membersInjector);
  }
}
