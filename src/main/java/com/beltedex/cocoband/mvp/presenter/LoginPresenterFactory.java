package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that creates a BandServiceModule and runs its members injector on it.
 */
public final class LoginPresenterFactory implements Factory<BandServiceModule> {
  private final MembersInjector<BandServiceModule> membersInjector;

  public LoginPresenterFactory(MembersInjector<BandServiceModule> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BandServiceModule get() {
    return MembersInjectors.injectMembers(membersInjector, new BandServiceModule());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<BandServiceModule> create(
      MembersInjector<BandServiceModule> membersInjector) {
    return new LoginPresenterFactory(membersInjector);
  }
}
