package com.beltedex.cocoband;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Calls onResumeFragment whenever the back stack changes while attached, standing in for a resume
 * when fragments return from the stack.
 */
public abstract class BaseResumeFragment extends BaseFragment {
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
