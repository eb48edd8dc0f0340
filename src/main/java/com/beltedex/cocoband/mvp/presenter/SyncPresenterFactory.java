package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that builds and member-injects a new SyncPresenter on each get().
 */
public final class SyncPresenterFactory
  implements Factory<SyncPresenter>
{
  private final MembersInjector<SyncPresenter> membersInjector;

  public SyncPresenterFactory(MembersInjector<SyncPresenter> paramMembersInjector)
  {
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<SyncPresenter> create(MembersInjector<SyncPresenter> paramMembersInjector)
  {
    return new SyncPresenterFactory(paramMembersInjector);
  }

  @Override
  public SyncPresenter get()
  {
    return newInstance();
  }

  public SyncPresenter newInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new SyncPresenter());
  }
}
