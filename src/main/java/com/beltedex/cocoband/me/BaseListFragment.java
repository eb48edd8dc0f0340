/*
 * Base for screens that show one list below a toolbar. initData builds a SwipeRefreshLayout
 * holding a RecyclerView in code and adds it to the root CoordinatorLayout of the shared
 * fragment_head layout. It then installs the adapter from createAdapter and the title from
 * getTitleRes. The fragment stays registered on EventBus from onActivityCreated to onDestroyView,
 * so subclasses can declare their own subscriber methods.
 */
package com.beltedex.cocoband.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.BindView;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description: 基类
 */

public abstract class BaseListFragment extends BaseFragment {
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head;
    }

    protected abstract int getTitleRes();

    protected abstract RecyclerAdapter createAdapter();

    protected RecyclerAdapter adapter;

    @Override

    public void initData() {
        CoordinatorLayout.LayoutParams lp =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior places the list below the AppBarLayout in the CoordinatorLayout
        // and lets it scroll together with it.
        lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        refreshLayout = new SwipeRefreshLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setBackgroundColor(Color.WHITE);
        refreshLayout.addView(recyclerView);
        ((CoordinatorLayout) getRootView()).addView(refreshLayout, lp);
        // Pull-to-refresh is off by default, and a subclass that supports it calls
        // setEnabled(true) itself.
        refreshLayout.setEnabled(false);
        setupToolbar(getTitleRes(), toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(HandleEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.setAdapter(null);
        recyclerView = null;
        EventBus.getDefault().unregister(this);
    }
}
