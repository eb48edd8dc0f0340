/*
 * Shows the current user's friends with pull-to-refresh and a toolbar action that opens
 * AddFriendsFragment. initData extends the base list setup with an injected presenter, whose
 * loadFriends and requestFriendsFromServer results come back through showFollowers or showEmpty.
 * EventBus delivers row clicks as FriendEvent, which open either the pending-requests page or a
 * friend's profile, and network failures as a tagged HandleEvent.
 */
package com.beltedex.cocoband.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.beltedex.cocoband.bus.event.FriendEvent;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.me.viewholder.FriendsListViewHolder;
import com.beltedex.cocoband.mvp.presenter.FriendsListPresenter;
import com.beltedex.cocoband.mvp.view.FollowerView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsListFragment extends BaseListFragment implements FollowerView {
    @Inject FriendsListPresenter presenter;
    @Override
    public void initData() {
        super.initData();
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        initToolbarMenu();
        // The offline warning does not stop loading, because loadFriends is called either way.
        if (!ConnectivityUtils.isNetworkConnected()) {
            showToastRes(R.string.check_network);
        }
        presenter.loadFriends();
        // Turned on only here, after super.initData has created refreshLayout with pulling
        // disabled.
        refreshLayout.setEnabled(true);
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(FriendsListViewHolder.class);
    }

    public void initToolbarMenu() {
        toolbar.inflateMenu(R.menu.add_friends_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_friend:
                        addFragment(new AddFriendsFragment(), "AddFriendsFragment", true);
                        break;
                }
                // Returning true marks every click as handled, including ids other than
                // add_friend, which do nothing.
                return true;
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.friend;
    }

    @Override
    protected void initView() {
        // refreshLayout exists only after initData has run, so this relies on initData being
        // called before initView.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner that the pull started is cleared at once and no
                // request is made.
                if (!ConnectivityUtils.isNetworkConnected()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    presenter.requestFriendsFromServer();
                }

            }
        });
    }

    @Override
    public void showFollowers(List<FollowerBean> followers) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        adapter.setData(followers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // An empty result leaves the spinner running rather than showing an empty list.
        refreshLayout.setRefreshing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netError(HandleEvent event) {
        switch (event.getTag()) {
            // Only tag 115 is handled here, and every other HandleEvent passes through untouched.
            case 115:
                showToastRes(R.string.network_error);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(FriendEvent event) {
        // Type 0 opens the friend request list. Any other type opens the profile for the event's
        // object id, passed under object_id, and does nothing if that id is null.
        if (event.type == 0) {
            addFragment(new FriendsRequestFragment(), "FriendsRequestFragment");
        } else {
            if (event.getObjectId() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("object_id", event.getObjectId());
                addFragment(new UserInfoFragment(), "UserInfoFragment", true, bundle);
            }
        }
    }
}
