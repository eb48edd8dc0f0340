/*
 * Fills the presenter field of a ChatFragment from a Provider, so an injection component can hand
 * the fragment its ChatPresenter after construction; create is only a factory for the same
 * injector.
 */
package com.beltedex.cocoband.message;

import com.beltedex.cocoband.mvp.presenter.ChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragmentMembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ChatPresenter> presenterProvider;

  public ChatFragmentMembersInjector(Provider<ChatPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<ChatPresenter> presenterProvider) {  
    return new ChatFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two fragments share one presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
