/*
 * Sets a GoalFragment's targetPresenter from a TargetPresenter provider, which create or the
 * constructor stores. injectMembers performs the write each time it is called.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.TargetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Goal mvp注入
 */

public final class GoalFragment_MembersInjector implements MembersInjector<GoalFragment> {
	private final Provider<TargetPresenter> presenterProvider;

	public GoalFragment_MembersInjector(Provider<TargetPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(GoalFragment instance) {
		// Rejects a null fragment with a NullPointerException before the provider is asked for
		// anything.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.targetPresenter = presenterProvider.get();
	}

	public static MembersInjector<GoalFragment> create(Provider<TargetPresenter> presenterProvider) {
		return new GoalFragment_MembersInjector(presenterProvider);
	}
}
