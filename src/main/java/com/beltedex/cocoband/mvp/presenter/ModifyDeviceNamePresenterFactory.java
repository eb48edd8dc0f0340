/*
 * Dagger factory for ModifyDeviceNamePresenter. get() instantiates the presenter directly, applies
 * the MembersInjector passed to the constructor, and returns the injected object, giving a
 * separate instance per call. create() only calls the constructor.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ModifyDeviceNamePresenterFactory implements Factory<ModifyDeviceNamePresenter> {
  private final MembersInjector<ModifyDeviceNamePresenter>
      membersInjector;

  public ModifyDeviceNamePresenterFactory(MembersInjector<ModifyDeviceNamePresenter>
      membersInjector) {
    // This null check runs only when Java assertions are switched on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ModifyDeviceNamePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ModifyDeviceNamePresenter());
  }

  public static Factory<ModifyDeviceNamePresenter> create(
      MembersInjector<ModifyDeviceNamePresenter> membersInjector) {
    return new ModifyDeviceNamePresenterFactory(membersInjector);
  }
}
