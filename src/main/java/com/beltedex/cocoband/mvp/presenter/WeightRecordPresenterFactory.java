package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that makes a fresh WeightRecordPresenter per get() and injects its members before
 * returning it.
 */
public final class WeightRecordPresenterFactory
  implements Factory<WeightRecordPresenter>
{
  /**
   * One injector, shared by every presenter this factory builds.
   */
  private final MembersInjector<WeightRecordPresenter> membersInjector;

  public WeightRecordPresenterFactory(MembersInjector<WeightRecordPresenter> paramMembersInjector)
  {
    // This check runs only when JVM assertions are enabled.
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<WeightRecordPresenter> create(MembersInjector<WeightRecordPresenter> paramMembersInjector)
  {
    return new WeightRecordPresenterFactory(paramMembersInjector);
  }

  @Override
  public WeightRecordPresenter get()
  {
    return newInstance();
  }

  public WeightRecordPresenter newInstance()
  {
    // Builds a new presenter on every call and injects it before returning.
    return MembersInjectors.injectMembers(this.membersInjector, new WeightRecordPresenter());
  }
}
