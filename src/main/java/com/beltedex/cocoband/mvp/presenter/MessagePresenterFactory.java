/*
 * Dagger factory for MessagePresenter. On each get() it makes a new presenter, has the injector
 * supplied at construction fill its members, and hands it back. create() is a static shortcut for
 * the constructor.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter>
      membersInjector;

  public MessagePresenterFactory(MembersInjector<MessagePresenter>
      membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessagePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MessagePresenter());
  }

  public static Factory<MessagePresenter> create(
      MembersInjector<MessagePresenter> membersInjector) {
    return new MessagePresenterFactory(membersInjector);
  }
}
