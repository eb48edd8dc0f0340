/*
 * Supplies FindDevicePresenter objects for dependency injection: get() delegates to newInstance(),
 * which builds a fresh presenter and runs the stored members injector over it, so every call
 * returns a separate, injected instance.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that builds and member-injects a new FindDevicePresenter on each get().
 */
public final class FindDevicePresenterFactory
  implements Factory<FindDevicePresenter>
{
  private final MembersInjector<FindDevicePresenter> membersInjector;

  public FindDevicePresenterFactory(MembersInjector<FindDevicePresenter> paramMembersInjector)
  {
    // This null check runs only when Java assertions are enabled.
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<FindDevicePresenter> create(MembersInjector<FindDevicePresenter> paramMembersInjector)
  {
    return new FindDevicePresenterFactory(paramMembersInjector);
  }

  @Override
  public FindDevicePresenter get()
  {
    return newInstance();
  }

  public FindDevicePresenter newInstance()
  {
    // Injection finishes before the presenter is returned to the caller.
    return MembersInjectors.injectMembers(this.membersInjector, new FindDevicePresenter());
  }
}
