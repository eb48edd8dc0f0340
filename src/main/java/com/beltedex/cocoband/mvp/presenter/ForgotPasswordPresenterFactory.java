/*
 * Dagger factory that creates a new ForgotPasswordPresenter on every get(), using the no-argument
 * constructor and then the held MembersInjector to fill its injected members before returning it.
 * The assert on the injector only runs when Java assertions are enabled.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ForgotPasswordPresenterFactory
  implements Factory<ForgotPasswordPresenter>
{
  private final MembersInjector<ForgotPasswordPresenter> membersInjector;

  public ForgotPasswordPresenterFactory(MembersInjector<ForgotPasswordPresenter> paramMembersInjector)
  {
    assert (paramMembersInjector != null);
    this.membersInjector = paramMembersInjector;
  }

  public static Factory<ForgotPasswordPresenter> create(MembersInjector<ForgotPasswordPresenter> paramMembersInjector)
  {
    return new ForgotPasswordPresenterFactory(paramMembersInjector);
  }

  @Override
  public ForgotPasswordPresenter get()
  {
    return newInstance();
  }

  public ForgotPasswordPresenter newInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new ForgotPasswordPresenter());
  }
}
