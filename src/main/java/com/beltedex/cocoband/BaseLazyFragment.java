package com.beltedex.cocoband;

/**
 * Base of the main screen's tabs: a tab loads its content the first time it is shown
 * (onLazyLoad), and hears when it is shown again (onVisible, onFragmentVisible) and when the
 * screen resumes while it is in front (onFragmentResume). Its views are prepared once they are
 * bound (prepareViews, initViews).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Never reset, so onLazyLoad runs once per fragment instance even when its view is destroyed
     * and rebuilt.
     */
    private boolean loaded;
    private boolean prepared;

    protected void prepareViews() {
    }

    protected void initViews() {
    }

    protected void onLazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentResume() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        prepareViews();
        initViews();
        // Set only after the views are ready, so an onHiddenChanged arriving earlier cannot reach
        // unbound views.
        prepared = true;
        if (!isHidden()) shown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && prepared) shown();
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after the first load and while the tab is in front.
        if (loaded && !isHidden()) onFragmentResume();
    }

    private void shown() {
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        } else {
            onVisible();
        }
        // Runs on every showing, the first included.
        onFragmentVisible();
    }
}
