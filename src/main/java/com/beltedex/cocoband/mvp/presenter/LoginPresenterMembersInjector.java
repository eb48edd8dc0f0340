/*
 * Writes LoginPresenter.loginInfo directly as a field rather than through a setter. injectMembers
 * rejects a null presenter before it touches the provider.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.model.bean.LoginInfo;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the loginInfo field of a LoginPresenter from the provider, taking a fresh get() on each
 * injection.
 */
public final class LoginPresenterMembersInjector
    implements MembersInjector<LoginPresenter> {
  private final Provider<LoginInfo> loginInfoProvider;

  public LoginPresenterMembersInjector(Provider<LoginInfo> loginInfoProvider) {
    // Enforced only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException on the first injection.
    assert loginInfoProvider != null;
    this.loginInfoProvider = loginInfoProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginInfo = loginInfoProvider.get();
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<LoginInfo> loginInfoProvider) {
    return new LoginPresenterMembersInjector(loginInfoProvider);
  }
}
