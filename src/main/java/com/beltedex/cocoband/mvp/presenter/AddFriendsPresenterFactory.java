/*
 * Dagger factory for AddFriendsPresenter. Each get() call creates a new presenter with its
 * no-argument constructor and passes it through the injector that was stored at construction, so
 * callers always receive a fresh presenter with its members injected.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddFriendsPresenterFactory implements Factory<AddFriendsPresenter> {
  private final MembersInjector<AddFriendsPresenter>
      membersInjector;

  public AddFriendsPresenterFactory(MembersInjector<AddFriendsPresenter>
      membersInjector) {
    // The assert checks for a null injector only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AddFriendsPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AddFriendsPresenter());
  }

  public static Factory<AddFriendsPresenter> create(
      MembersInjector<AddFriendsPresenter> membersInjector) {
    return new AddFriendsPresenterFactory(membersInjector);
  }
}
