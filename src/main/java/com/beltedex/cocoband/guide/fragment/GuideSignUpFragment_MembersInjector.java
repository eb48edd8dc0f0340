/*
 * Dagger members injector for GuideSignUpFragment that writes the SignUpPresenter provider's
 * result into the fragment's package-visible presenter field on each injectMembers call.
 */
package com.beltedex.cocoband.guide.fragment;

import com.beltedex.cocoband.mvp.presenter.SignUpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideSignUpFragment_MembersInjector implements MembersInjector<GuideSignUpFragment> {
  private final Provider<SignUpPresenter> presenterMembersInjector;

  public GuideSignUpFragment_MembersInjector(
      Provider<SignUpPresenter> presenterMembersInjector) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public void injectMembers(GuideSignUpFragment instance) {
    // A null fragment fails at once with NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterMembersInjector.get();
  }

  public static MembersInjector<GuideSignUpFragment> create(
       Provider<SignUpPresenter> presenterMembersInjector) {
    return new GuideSignUpFragment_MembersInjector(presenterMembersInjector);
  }
}
