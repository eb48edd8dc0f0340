/*
 * Dagger factory for DeviceControlPresenter: each get() goes through newInstance, which constructs
 * a new presenter and lets the stored MembersInjector fill its injected members, so no instance is
 * cached or shared. A null injector is caught by the assert only when assertions are enabled.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceControlPresenterFactory
  implements Factory<DeviceControlPresenter>
{
  private final MembersInjector<DeviceControlPresenter> membersInjector;

  public DeviceControlPresenterFactory(MembersInjector<DeviceControlPresenter> paramMembersInjector)
  {
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<DeviceControlPresenter> create(MembersInjector<DeviceControlPresenter> paramMembersInjector)
  {
    return new DeviceControlPresenterFactory(paramMembersInjector);
  }

  @Override
  public DeviceControlPresenter get()
  {
    return newInstance();
  }

  public DeviceControlPresenter newInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new DeviceControlPresenter());
  }
}
