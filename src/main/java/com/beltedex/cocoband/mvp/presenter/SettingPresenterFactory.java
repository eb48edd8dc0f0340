/*
 * Dagger factory whose get() returns a new SettingPresenter on each call, after the stored members
 * injector has run on it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;

  public SettingPresenterFactory(MembersInjector<SettingPresenter> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SettingPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SettingPresenter());
  }

  public static Factory<SettingPresenter> create(
      MembersInjector<SettingPresenter> membersInjector) {
    return new SettingPresenterFactory(membersInjector);
  }
}
