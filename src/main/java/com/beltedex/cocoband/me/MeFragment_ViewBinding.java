/*
 * Binds MeFragment's list view and preloads five labels. The RecyclerView with id rv goes into
 * mRefreshView. The friend, medal, leaderboard, goal and settings strings are read from the
 * resources of the source view's context. unbind clears the target and the view field only; the
 * string fields keep their values.
 */
package com.beltedex.cocoband.me;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRefreshView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mFriend = res.getString(R.string.friend);
        target.mMedal = res.getString(R.string.medal);
        target.mLeaderboard = res.getString(R.string.leaderboard);
        target.mTarget = res.getString(R.string.band_target);
        target.mSettings = res.getString(R.string.settings);
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
    }
}
