/*
 * Gives a FriendsRequestFragment the presenter it works with. The injector keeps a provider handed
 * in through create or the constructor, and on each injectMembers call it writes the provider's
 * result into the fragment's presenter field.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.FriendsRequestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 好友请求列表的mvp注入
 */
public final class FriendsRequestFragment_MembersInjector implements MembersInjector<FriendsRequestFragment> {
  private final Provider<FriendsRequestPresenter> presenterProvider;

  public FriendsRequestFragment_MembersInjector(Provider<FriendsRequestPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FriendsRequestFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is a fresh or a shared presenter depends on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FriendsRequestFragment> create(Provider<FriendsRequestPresenter> presenterProvider) {
    return new FriendsRequestFragment_MembersInjector(presenterProvider);
  }
}
