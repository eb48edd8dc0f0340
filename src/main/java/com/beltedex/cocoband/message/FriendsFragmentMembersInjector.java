/*
 * Fills the presenter field of a FriendsFragment from a Provider, so an injection component can
 * hand the fragment its FriendsPresenter after construction; create is only a factory for the same
 * injector.
 */
package com.beltedex.cocoband.message;

import com.beltedex.cocoband.mvp.presenter.FriendsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsFragmentMembersInjector implements MembersInjector<FriendsFragment> {
  private final Provider<FriendsPresenter> presenterProvider;

  public FriendsFragmentMembersInjector(Provider<FriendsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FriendsFragment> create(
      Provider<FriendsPresenter> presenterProvider) {  
    return new FriendsFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FriendsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two fragments share one presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
