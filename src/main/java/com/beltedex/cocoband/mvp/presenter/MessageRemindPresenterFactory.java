/*
 * Dagger factory for MessageRemindPresenter. Every get() call yields a newly constructed presenter
 * whose members the stored injector has filled. The constructor guards against a null injector
 * only through an assert, which runs when assertions are enabled.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageRemindPresenterFactory implements Factory<MessageRemindPresenter> {
  private final MembersInjector<MessageRemindPresenter>
      membersInjector;

  public MessageRemindPresenterFactory(MembersInjector<MessageRemindPresenter>
      membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageRemindPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MessageRemindPresenter());
  }

  public static Factory<MessageRemindPresenter> create(
      MembersInjector<MessageRemindPresenter> membersInjector) {
    return new MessageRemindPresenterFactory(membersInjector);
  }
}
