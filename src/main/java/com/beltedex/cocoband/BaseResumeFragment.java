package com.beltedex.cocoband;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Calls onResumeFragment whenever the back stack changes, standing in for a resume when fragments
 * return from the stack.
 */
public abstract class BaseResumeFragment extends BaseFragment {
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
