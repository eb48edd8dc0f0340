/*
 * Lets the user browse a list of active users and search for others to add as friends. The
 * presenter is injected and attached in initData, and it hands the default list or search results
 * back through showActiveFriends, which fills the adapter and stops the pull-to-refresh spinner.
 * Each change to the search text starts a search, and cancelling reloads the default list.
 * EventBus delivers user-click and network-error events between the register in initView and the
 * unregister in onDestroyView.
 */
package com.beltedex.cocoband.me;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.utils.LCIMSoftInputUtils;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.bus.event.UserClickEvent;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.me.viewholder.AddFriendsViewHolder;
import com.beltedex.cocoband.mvp.presenter.AddFriendsPresenter;
import com.beltedex.cocoband.mvp.view.ActiveFriendsView;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.ActiveFriendsBean;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFriendsFragment extends BaseFragment implements ActiveFriendsView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.fl_search_click)
    FrameLayout flSearchClick;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rv_active_user)
    RecyclerView rvActiveUser;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @Inject
    AddFriendsPresenter presenter;
    RecyclerAdapter adapter;

    @OnClick(R.id.fl_search)
    public void onSearch(View view) {

        // Swaps the tappable search bar for the text field; INVISIBLE rather than GONE keeps the
        // bar's space in the layout.
        flSearchClick.setVisibility(View.INVISIBLE);
        llSearch.setVisibility(View.VISIBLE);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        // Focus is requested first so the soft keyboard opens attached to etSearch.
        LCIMSoftInputUtils.showSoftInput(getContext(), etSearch);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        flSearchClick.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.INVISIBLE);
        // Reloading the follow data replaces any search results in the list, while the typed text
        // stays in etSearch.
        if (presenter != null) {
            presenter.loadFollowData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_friends;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, deletions included, searches with the whole current text; while
                // offline a change is ignored without feedback.
                if (ConnectivityUtils.isNetworkConnected()) {
                    if (null != srlRefresh && !srlRefresh.isRefreshing()) {
                        srlRefresh.setRefreshing(true);
                    }
                    presenter.searchUser(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.add_friend, toolbar);
        // The offline toast is only a warning, and setup continues so a later swipe can retry.
        if (!ConnectivityUtils.isNetworkConnected()) {
            showToastRes(R.string.check_network);
        }
        // Injection must come before attachView, since presenter is null until the component fills
        // it.
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        adapter = new RecyclerAdapter<>(AddFriendsViewHolder.class);
        rvActiveUser.setLayoutManager(new LinearLayoutManager(App.getContext()));
        rvActiveUser.setAdapter(adapter);
        toolbar.setTitle(R.string.add_friend);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!ConnectivityUtils.isNetworkConnected()) {
                    srlRefresh.setRefreshing(false);
                } else {
                    presenter.loadFollowData();
                }
            }
        });

        // setRefreshing(true) only shows the spinner and does not call the OnRefreshListener, so
        // the spinner stays until showActiveFriends or netError clears it.
        if (ConnectivityUtils.isNetworkConnected()) {
            srlRefresh.setRefreshing(true);
        }
    }

    @Override
    public void showActiveFriends(ArrayList<ActiveFriendsBean> activeFriendsList) {
        if (null != srlRefresh && srlRefresh.isRefreshing()) {
            // The stop is posted instead of run inline, and the inner null check covers unbind
            // having cleared srlRefresh before the Runnable runs.
            srlRefresh.post(new Runnable() {
                @Override
                public void run() {
                    if (null != srlRefresh) {
                        srlRefresh.setRefreshing(false);
                    }
                }
            });
        }
        adapter.setData(activeFriendsList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            // detachView() detaches the presenter: it leaves EventBus, so nothing reaches this view.
            presenter.detachView();
        }
        // Matches the register call made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(UserClickEvent event) {
        // A null info means there is no user to open, so a toast is shown instead; otherwise the
        // user object goes to the profile page as a Serializable under the key user.
        if (event.info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", event.info.user);
            addFragment(new UserInfoFragment(), "UserInfoFragment", true, bundle);
        } else {
            UiUtils.showToast(R.string.contact_alreadyCreateAddRequest);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netError(NetworkErrorException error) {
        showToastRes(R.string.network_error);
        if (null != srlRefresh && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }
}
