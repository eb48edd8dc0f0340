/*
 * Dagger members injector for GuideSignInFragment. It stores a SignInPresenter provider and copies
 * provider.get() into the fragment's presenter field on every injectMembers call.
 */
package com.beltedex.cocoband.guide.fragment;

import com.beltedex.cocoband.mvp.presenter.SignInPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideSignInFragment_MembersInjector implements MembersInjector<GuideSignInFragment> {
  private final Provider<SignInPresenter> presenterMembersInjector;

  public GuideSignInFragment_MembersInjector(
      Provider<SignInPresenter> presenterMembersInjector) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public void injectMembers(GuideSignInFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterMembersInjector.get();
  }

  /**
   * Static factory equal to calling the constructor, so the same null-provider assert applies.
   */
  public static MembersInjector<GuideSignInFragment> create(
       Provider<SignInPresenter> presenterMembersInjector) {
    return new GuideSignInFragment_MembersInjector(presenterMembersInjector);
  }
}
