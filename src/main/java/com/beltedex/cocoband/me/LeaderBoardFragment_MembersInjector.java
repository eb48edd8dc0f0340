/*
 * Wires a LeaderBoardPresenter into a LeaderBoardFragment. The stored provider is queried inside
 * injectMembers, and the result lands in the fragment's rankPresenter field rather than a field
 * called presenter.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.mvp.presenter.LeaderBoardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 榜单mvp注入
 */

public final class LeaderBoardFragment_MembersInjector implements MembersInjector<LeaderBoardFragment> {
	private final Provider<LeaderBoardPresenter> presenterProvider;

	public LeaderBoardFragment_MembersInjector(Provider<LeaderBoardPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(LeaderBoardFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each call pulls from the provider again, so repeated injection may replace the presenter
		// the fragment already held.
		instance.rankPresenter = presenterProvider.get();
	}

	public static MembersInjector<LeaderBoardFragment> create(Provider<LeaderBoardPresenter> presenterProvider) {
		return new LeaderBoardFragment_MembersInjector(presenterProvider);
	}
}
