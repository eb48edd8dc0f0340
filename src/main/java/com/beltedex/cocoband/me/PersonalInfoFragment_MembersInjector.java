/*
 * Hands a PersonalInfoFragment its UserInfoPresenter. create or the constructor keeps the
 * provider, and injectMembers writes one presenter from it into the fragment's presenter field.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 个人信息mvp注入
 */

public final class PersonalInfoFragment_MembersInjector implements MembersInjector<PersonalInfoFragment> {
	private final Provider<UserInfoPresenter> presenterProvider;

	public PersonalInfoFragment_MembersInjector(Provider<UserInfoPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(PersonalInfoFragment instance) {
		// Null fragments are refused with a NullPointerException and a fixed message, so the
		// provider is never consulted for them.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<PersonalInfoFragment> create(Provider<UserInfoPresenter> presenterProvider) {
		return new PersonalInfoFragment_MembersInjector(presenterProvider);
	}
}
