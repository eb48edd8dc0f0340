/*
 * Assigns a ModuleManagePresenter to a ModuleManageFragment's presenter field, taking it from the
 * provider stored at construction each time injectMembers runs.
 */
package com.beltedex.cocoband.dashboard;

import com.beltedex.cocoband.mvp.presenter.ModuleManagePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModuleManageFragment_MembersInjector implements MembersInjector<ModuleManageFragment> {
  private final Provider<ModuleManagePresenter> presenterProvider;

  public ModuleManageFragment_MembersInjector(Provider<ModuleManagePresenter> presenterProvider) {
    // The assert takes effect only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModuleManageFragment> create(Provider<ModuleManagePresenter> presenterProvider) {
    return new ModuleManageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ModuleManageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second injection of the same fragment calls get again and replaces the presenter set the
    // first time.
    instance.presenter = presenterProvider.get();
  }
}
