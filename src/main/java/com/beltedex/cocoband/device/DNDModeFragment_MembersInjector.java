/*
 * Fills the presenter field of a DNDModeFragment with a DndPresenter from a provider that is held
 * from construction on. injectFragment only forwards to injectMembers.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.DndPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DNDModeFragment_MembersInjector implements MembersInjector<DNDModeFragment> {
  private final Provider<DndPresenter> presenterProvider;

  public DNDModeFragment_MembersInjector(Provider<DndPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DNDModeFragment instance) {
    // A null fragment fails here with a NullPointerException before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DNDModeFragment> create(Provider<DndPresenter> presenterProvider) {
    return new DNDModeFragment_MembersInjector(presenterProvider);
  }

  public void injectFragment(DNDModeFragment fragment) {
    injectMembers(fragment);
  }
}
