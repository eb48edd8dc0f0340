/*
 * Dagger factory for WeightDailyPresenter. get() delegates to newInstance(), which constructs the
 * presenter and passes it through the members injector. Nothing is cached, so every call yields
 * its own injected object.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that makes a fresh WeightDailyPresenter per get() and injects its members before
 * returning it.
 */
public final class WeightDailyPresenterFactory
  implements Factory<WeightDailyPresenter>
{
  private final MembersInjector<WeightDailyPresenter> membersInjector;

  public WeightDailyPresenterFactory(MembersInjector<WeightDailyPresenter> paramMembersInjector)
  {
    // An assert, evaluated only when assertions are enabled.
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<WeightDailyPresenter> create(MembersInjector<WeightDailyPresenter> paramMembersInjector)
  {
    return new WeightDailyPresenterFactory(paramMembersInjector);
  }

  @Override
  public WeightDailyPresenter get()
  {
    return newInstance();
  }

  public WeightDailyPresenter newInstance()
  {
    // The presenter is injected only after construction, so its constructor cannot rely on
    // injected members.
    return MembersInjectors.injectMembers(this.membersInjector, new WeightDailyPresenter());
  }
}
