/*
 * Provides a WechatFragment with its WechatPresenter. The provider from create or the constructor
 * is stored, and injectMembers copies one presenter from it into the fragment's presenter field.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.WechatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 微信二维码mvp注入
 */

public final class WechatFragment_MembersInjector implements MembersInjector<WechatFragment> {
  private final Provider<WechatPresenter> presenterProvider;

  public WechatFragment_MembersInjector(Provider<WechatPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WechatFragment instance) {
    // The null check comes first, so a missing fragment fails with a clear message rather than at
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<WechatFragment> create(Provider<WechatPresenter> presenterProvider) {
    return new WechatFragment_MembersInjector(presenterProvider);
  }
}
