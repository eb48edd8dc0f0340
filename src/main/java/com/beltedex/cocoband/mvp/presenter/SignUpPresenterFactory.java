package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that makes a new SignUpPresenter on every get() call and runs the stored members
 * injector on it before returning it.
 */
public final class SignUpPresenterFactory implements Factory<SignUpPresenter> {
  private final MembersInjector<SignUpPresenter> membersInjector;

  public SignUpPresenterFactory(MembersInjector<SignUpPresenter> membersInjector) {
    // Enforced only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SignUpPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SignUpPresenter());
  }

  public static Factory<SignUpPresenter> create(MembersInjector<SignUpPresenter> membersInjector) {
    return new SignUpPresenterFactory(membersInjector);
  }
}
