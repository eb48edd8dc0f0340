/*
 * Dagger factory for ModuleManagePresenter. Each get() creates a new presenter, lets the injector
 * kept from construction inject its members, and returns it. The static create method is
 * equivalent to calling the constructor with the same injector.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ModuleManagePresenterFactory implements Factory<ModuleManagePresenter> {
  private final MembersInjector<ModuleManagePresenter>
      membersInjector;

  public ModuleManagePresenterFactory(MembersInjector<ModuleManagePresenter>
      membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ModuleManagePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ModuleManagePresenter());
  }

  public static Factory<ModuleManagePresenter> create(
      MembersInjector<ModuleManagePresenter> membersInjector) {
    return new ModuleManagePresenterFactory(membersInjector);
  }
}
