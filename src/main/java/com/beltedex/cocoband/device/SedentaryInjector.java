/*
 * Wires a SedentaryPresenter into a SedentaryFragment. create() wraps the provider in this
 * injector, and both injection methods end in the typed method, which reads the provider once per
 * call.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.SedentaryPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 久坐提醒
 *
 */
public final class SedentaryInjector implements MembersInjector {
  private final Provider<SedentaryPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectSedentaryFragment((SedentaryFragment) instance);
  }

  public SedentaryInjector(Provider<SedentaryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The return type is the typed MembersInjector even though the class implements the raw
   * interface, so callers get a fragment-specific handle.
   */
  public static MembersInjector<SedentaryFragment> create(Provider<SedentaryPresenter> presenterProvider) {
    return new SedentaryInjector(presenterProvider);
  }

  public void injectSedentaryFragment(SedentaryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
