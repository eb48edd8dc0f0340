/*
 * Injects an UpdateFirmwarePresenter into an UpdateFirmwareFragment. The provider is kept from
 * construction, and injectMembers casts its argument and hands it to injectUpdateFirmwareFragment,
 * which fetches and assigns the presenter.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.mvp.presenter.UpdateFirmwarePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * 更新设备固件
 *
 */
public final class UpdateFirmwareInjector implements MembersInjector {
  private final Provider<UpdateFirmwarePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectUpdateFirmwareFragment((UpdateFirmwareFragment) instance);
  }

  public UpdateFirmwareInjector(Provider<UpdateFirmwarePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateFirmwareFragment> create(Provider<UpdateFirmwarePresenter> presenterProvider) {
    return new UpdateFirmwareInjector(presenterProvider);
  }

  public void injectUpdateFirmwareFragment(UpdateFirmwareFragment instance) {
    // The null check comes before the provider call, so a null fragment never causes a presenter
    // to be fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
