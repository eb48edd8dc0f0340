/*
 * Fills the presenter field of a DNDScheduleFragment with a DndTimePresenter drawn from a provider
 * that is held from construction on. create is a factory over the constructor, and injectFragment
 * forwards to injectMembers.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.DndTimePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DNDScheduleFragment_MembersInjector implements MembersInjector<DNDScheduleFragment> {
  private final Provider<DndTimePresenter> presenterProvider;

  public DNDScheduleFragment_MembersInjector(Provider<DndTimePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DNDScheduleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a fresh get call, so injecting twice may replace the presenter,
    // depending on how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DNDScheduleFragment> create(
          Provider<DndTimePresenter> presenterProvider) {
    return new DNDScheduleFragment_MembersInjector(presenterProvider);
  }

  public void injectFragment(DNDScheduleFragment fragment) {
    injectMembers(fragment);
  }
}
