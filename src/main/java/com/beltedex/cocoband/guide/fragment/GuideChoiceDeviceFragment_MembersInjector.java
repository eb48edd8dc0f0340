/*
 * Dagger members injector that fills GuideChoiceDeviceFragment's presenter field from a
 * ShopPresenter provider. The constructor or create builds it once, and each injectMembers call
 * asks the provider again.
 */
package com.beltedex.cocoband.guide.fragment;

import com.beltedex.cocoband.mvp.presenter.ShopPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideChoiceDeviceFragment_MembersInjector implements MembersInjector<GuideChoiceDeviceFragment> {
  private final Provider<ShopPresenter> presenterMembersInjector;

  public GuideChoiceDeviceFragment_MembersInjector(
      Provider<ShopPresenter> presenterMembersInjector) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public void injectMembers(GuideChoiceDeviceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment gets whatever the provider returns on this call, so the presenter field must
    // not be private or this write from another class would not compile.
    instance.presenter = presenterMembersInjector.get();
  }

  public static MembersInjector<GuideChoiceDeviceFragment> create(
       Provider<ShopPresenter> presenterMembersInjector) {
    return new GuideChoiceDeviceFragment_MembersInjector(presenterMembersInjector);
  }
}
