/*
 * Dagger members injector for GuideHelloFragment that sets its presenter field from a
 * GuideHelloPresenter provider each time injectMembers runs.
 */
package com.beltedex.cocoband.guide.fragment;

import com.beltedex.cocoband.mvp.presenter.GuideHelloPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideHelloFragment_MembersInjector implements MembersInjector<GuideHelloFragment> {
  private final Provider<GuideHelloPresenter> presenterMembersInjector;

  public GuideHelloFragment_MembersInjector(
      Provider<GuideHelloPresenter> presenterMembersInjector) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public void injectMembers(GuideHelloFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before the provider is called, so the provider is not asked
      // for a presenter in that case.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterMembersInjector.get();
  }

  public static MembersInjector<GuideHelloFragment> create(
       Provider<GuideHelloPresenter> presenterMembersInjector) {
    return new GuideHelloFragment_MembersInjector(presenterMembersInjector);
  }
}
