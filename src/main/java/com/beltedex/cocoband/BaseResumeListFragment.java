package com.beltedex.cocoband;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.beltedex.cocoband.me.BaseListFragment;

/**
 * List version of BaseResumeFragment: onResumeFragment runs on every back stack change.
 */
public abstract class BaseResumeListFragment extends BaseListFragment {
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ((BaseActivity) context).getSupportFragmentManager()
                .addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

                    @Override
                    public void onBackStackChanged() {
                        onResumeFragment();
                    }
                });
    }

    protected abstract void onResumeFragment();
}
