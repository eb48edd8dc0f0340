/*
 * Dagger members injector for GuideForgotPasswordFragment. It holds a ForgotPasswordPresenter
 * provider and, on each injectMembers call, writes the provider's result into the fragment's
 * presenter field.
 */
package com.beltedex.cocoband.guide.fragment;

import com.beltedex.cocoband.mvp.presenter.ForgotPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideForgotPasswordFragment_MembersInjector implements MembersInjector<GuideForgotPasswordFragment> {
  private final Provider<ForgotPasswordPresenter> presenterMembersInjector;

  public GuideForgotPasswordFragment_MembersInjector(
      Provider<ForgotPasswordPresenter> presenterMembersInjector) {
    // The assert runs only when the JVM has assertions enabled. Without them a null provider gets
    // past here and fails later, at get() inside injectMembers.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public void injectMembers(GuideForgotPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterMembersInjector.get();
  }

  public static MembersInjector<GuideForgotPasswordFragment> create(
       Provider<ForgotPasswordPresenter> presenterMembersInjector) {
    return new GuideForgotPasswordFragment_MembersInjector(presenterMembersInjector);
  }
}
