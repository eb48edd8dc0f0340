/*
 * Dagger factory whose get() makes a new HeartRateSettingsPresenter on each call and runs the
 * stored members injector on it before returning, so callers never share an instance through this
 * factory.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HeartRateSettingsPresenterFactory implements Factory<HeartRateSettingsPresenter> {
  private final MembersInjector<HeartRateSettingsPresenter> membersInjector;

  public HeartRateSettingsPresenterFactory(
      MembersInjector<HeartRateSettingsPresenter> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HeartRateSettingsPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new HeartRateSettingsPresenter());
  }

  public static Factory<HeartRateSettingsPresenter> create(
      MembersInjector<HeartRateSettingsPresenter> membersInjector) {
    return new HeartRateSettingsPresenterFactory(membersInjector);
  }
}
