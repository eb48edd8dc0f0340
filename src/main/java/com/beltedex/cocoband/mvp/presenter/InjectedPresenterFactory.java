/*
 * Dagger factory that produces DndTimePresenter: every get() creates a new one through its
 * no-argument constructor and runs the held MembersInjector on it before returning it. The null
 * check on the injector is an assert and so runs only with assertions enabled.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InjectedPresenterFactory
  implements Factory<DndTimePresenter>
{
  private final MembersInjector<DndTimePresenter> membersInjector;

  public InjectedPresenterFactory(MembersInjector<DndTimePresenter> paramMembersInjector)
  {
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<DndTimePresenter> create(MembersInjector<DndTimePresenter> paramMembersInjector)
  {
    return new InjectedPresenterFactory(paramMembersInjector);
  }

  @Override
  public DndTimePresenter get()
  {
    return newInstance();
  }

  public DndTimePresenter newInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new DndTimePresenter());
  }
}
