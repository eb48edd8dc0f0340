/*
 * Supplies an AddFriendsFragment with its presenter. create wraps a presenter provider, and
 * injectMembers, called once the fragment exists, pulls one presenter from that provider into the
 * fragment's presenter field.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.AddFriendsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 添加好友的mvp注入
 */
public final class AddFriendsFragment_MembersInjector implements MembersInjector<AddFriendsFragment> {
  private final Provider<AddFriendsPresenter> presenterProvider;

  public AddFriendsFragment_MembersInjector(Provider<AddFriendsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddFriendsFragment instance) {
    // A null fragment is rejected up front instead of failing on the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AddFriendsFragment> create(Provider<AddFriendsPresenter> presenterProvider) {
    return new AddFriendsFragment_MembersInjector(presenterProvider);
  }
}
