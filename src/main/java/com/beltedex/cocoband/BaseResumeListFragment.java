package com.beltedex.cocoband;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.beltedex.cocoband.me.BaseListFragment;

/**
 * List version of BaseResumeFragment: onResumeFragment runs on every back stack change while
 * attached.
 */
public abstract class BaseResumeListFragment extends BaseListFragment {
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            onResumeFragment();
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ((BaseActivity) context).getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDetach() {
        // Removed before BaseFragment clears activity; onAttach adds it again.
        activity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDetach();
    }

    protected abstract void onResumeFragment();
}
