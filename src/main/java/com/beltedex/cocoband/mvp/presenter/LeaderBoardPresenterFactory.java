package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that returns a new LeaderBoardPresenter from each get() call, after the stored
 * members injector has run on it.
 */
public final class LeaderBoardPresenterFactory implements Factory<LeaderBoardPresenter> {
  private final MembersInjector<LeaderBoardPresenter> membersInjector;

  public LeaderBoardPresenterFactory(MembersInjector<LeaderBoardPresenter> membersInjector) {
    // Enforced only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LeaderBoardPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new LeaderBoardPresenter());
  }

  public static Factory<LeaderBoardPresenter> create(
      MembersInjector<LeaderBoardPresenter> membersInjector) {
    return new LeaderBoardPresenterFactory(membersInjector);
  }
}
