/*
 * Gives a MessageRemindFragment its MessageRemindPresenter. The provider passed to the constructor
 * or create() is kept, and a presenter is fetched from it on each call to injectMembers or
 * injectMessageRemindFragment.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.MessageRemindPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 信息提醒
 *
 */
public final class MessageRemindInjector implements MembersInjector {
  private final Provider<MessageRemindPresenter> presenterProvider;

  /**
   * The Object is cast straight to MessageRemindFragment, so any other type fails with
   * ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMessageRemindFragment((MessageRemindFragment) instance);
  }

  public MessageRemindInjector(Provider<MessageRemindPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageRemindFragment> create(Provider<MessageRemindPresenter> presenterProvider) {
    return new MessageRemindInjector(presenterProvider);
  }

  public void injectMessageRemindFragment(MessageRemindFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
