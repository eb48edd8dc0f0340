/*
 * Fills a FriendsListFragment's presenter field from a provider. create builds the injector around
 * that provider, and each injectMembers call takes one presenter from it, so the fragment must
 * exist before injection runs.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.FriendsListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 好友列表的mvp注入
 */
public final class FriendsListFragment_MembersInjector implements MembersInjector<FriendsListFragment> {
  private final Provider<FriendsListPresenter> presenterProvider;

  public FriendsListFragment_MembersInjector(Provider<FriendsListPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FriendsListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FriendsListFragment> create(Provider<FriendsListPresenter> presenterProvider) {
    return new FriendsListFragment_MembersInjector(presenterProvider);
  }
}
