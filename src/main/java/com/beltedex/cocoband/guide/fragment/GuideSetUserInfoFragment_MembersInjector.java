/*
 * The constructor keeps the provider, and create wraps that constructor for callers holding only a
 * provider. injectMembers then runs once per fragment instance, so the fragment must already exist
 * before its presenter is set.
 */
package com.beltedex.cocoband.guide.fragment;

import com.beltedex.cocoband.mvp.presenter.SetUserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies GuideSetUserInfoFragment's presenter from a SetUserInfoPresenter provider.
 */
public final class GuideSetUserInfoFragment_MembersInjector implements MembersInjector<GuideSetUserInfoFragment> {
  private final Provider<SetUserInfoPresenter> presenterMembersInjector;

  public GuideSetUserInfoFragment_MembersInjector(
      Provider<SetUserInfoPresenter> presenterMembersInjector) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public void injectMembers(GuideSetUserInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter the fragment already held; calling again replaces it with the
    // provider's next result.
    instance.presenter = presenterMembersInjector.get();
  }

  public static MembersInjector<GuideSetUserInfoFragment> create(
       Provider<SetUserInfoPresenter> presenterMembersInjector) {
    return new GuideSetUserInfoFragment_MembersInjector(presenterMembersInjector);
  }
}
