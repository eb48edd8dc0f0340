/*
 * Fills a UseHelpFragment's presenter field with a UseHelpPresenter obtained from the provider
 * given at construction, one get() per injectMembers call. create simply forwards to the
 * constructor.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.UseHelpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 帮助界面进行依赖注入
 */

public final class UseHelpFragment_MembersInjector implements MembersInjector<UseHelpFragment> {
  private final Provider<UseHelpPresenter> presenterProvider;

  public UseHelpFragment_MembersInjector(Provider<UseHelpPresenter> presenterProvider) {
    // Enforced only when assertions are enabled at run time; with them off, a null provider
    // surfaces in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UseHelpFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UseHelpFragment> create(Provider<UseHelpPresenter> presenterProvider) {
    return new UseHelpFragment_MembersInjector(presenterProvider);
  }
}
