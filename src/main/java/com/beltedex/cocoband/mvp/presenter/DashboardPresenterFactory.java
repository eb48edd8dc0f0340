/*
 * Dagger factory that hands out a new DashboardPresenter on every get(): it builds one with the
 * no-argument constructor and runs the held MembersInjector on it before returning. The
 * constructor's assert rejects a null injector only when Java assertions are enabled.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DashboardPresenterFactory
  implements Factory<DashboardPresenter>
{
  private final MembersInjector<DashboardPresenter> membersInjector;

  public DashboardPresenterFactory(MembersInjector<DashboardPresenter> paramMembersInjector)
  {
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<DashboardPresenter> create(MembersInjector<DashboardPresenter> paramMembersInjector)
  {
    return new DashboardPresenterFactory(paramMembersInjector);
  }

  @Override
  public DashboardPresenter get()
  {
    return newInstance();
  }

  public DashboardPresenter newInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new DashboardPresenter());
  }
}
