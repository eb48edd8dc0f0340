/*
 * Shows today's ranking list and keeps its like counts in step as likes arrive. initData injects
 * and attaches the presenter and warns when there is no network; initView then asks the presenter
 * to load ranks. The presenter replies through showEmpty, which opens a loading dialog, and
 * showRanks, which closes it and fills the list. A HandleEvent tagged 115 also closes the dialog.
 * Like and user-click events arrive over the event bus on the main thread. Row 0 holds the current
 * user's own entry, so a like is copied between that row and the user's row further down.
 */
package com.beltedex.cocoband.me;

import android.os.Bundle;

import javax.inject.Inject;

import com.beltedex.App;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.holder.event.LikeEvent;
import com.beltedex.cocoband.holder.event.UserClickEvent;
import com.beltedex.cocoband.me.viewholder.LeaderBoardViewHolder;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.beltedex.cocoband.mvp.view.TodayRankView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaderBoardFragment extends BaseListFragment implements TodayRankView {

    private RecyclerAdapter rankAdapter;
    @Inject
    LeaderBoardPresenter rankPresenter;
    private LoadingDialog loadingDialog;


    @Override
    public void initData() {
        super.initData();
        // Injection must run first, because rankPresenter is null until inject fills it.
        AppComponent.getInstance().inject(this);
        rankPresenter.attachView(this);
        if (!ConnectivityUtils.isNetworkConnected()) {
            showToastRes(R.string.check_network);
        }
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        // Kept in a field so the event handlers can reach the rows and their data.
        rankAdapter = new RecyclerAdapter(LeaderBoardViewHolder.class);
        return rankAdapter;
    }

    @Override
    protected void initView() {
        rankPresenter.loadRank();
    }

    @Override
    protected int getTitleRes() {
        return R.string.leaderboard;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before injection has run.
        if (rankPresenter != null) {
            rankPresenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handle(LikeEvent likeEvent) {

        // The tapped row is always refreshed; the branches below copy the new count onto the other
        // copy of the same entry.
        rankAdapter.notifyItemChanged(likeEvent.position);

        if (likeEvent.position == 0) {
            // the first item carries the index of the current user's entry in timeStamp
            if (likeEvent.bean.timeStamp <= 100 && likeEvent.bean.timeStamp > 0) {
                DebugLog.logTagged("LeaderBoardFragment", "TimeStamp : " + (int) (likeEvent.bean.timeStamp));
                List data = rankAdapter.getData();
                TodayRankBean todayRankBean = (TodayRankBean) data.get((int) likeEvent.bean.timeStamp);
                todayRankBean.likes = likeEvent.bean.likes;

                rankAdapter.notifyItemChanged((int) likeEvent.bean.timeStamp);
            }
        } else {
            // A like on a lower row reaches the pinned entry only when that row's username matches
            // the current profile; row 0 then takes the same count.
            if (likeEvent.bean.user.getUsername().equals(DataManager.getInstance().getUserProfile().getUsername())) {
                TodayRankBean todayRankBean = (TodayRankBean) rankAdapter.getData().get(0);
                todayRankBean.likes = likeEvent.bean.likes;
                rankAdapter.notifyItemChanged(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handle(UserClickEvent event) {
        // Row 0 or the user's own row opens the profile screen with no arguments. Any other row
        // passes that user under "user".
        if (event.position == 0 || event.bean.user.getUsername().equals(DataManager.getInstance().getUserProfile().getUsername())) {
            addFragment(new UserInfoFragment(), "UserInfoFragment");

        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", event.bean.user);
            addFragment(new UserInfoFragment(), "UserInfoFragment", true, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netError(HandleEvent handleEvent) {
        switch (handleEvent.getTag()) {
            // Only tag 115 is handled; all other tags are ignored.
            case 115:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void showRanks(ArrayList<TodayRankBean> data) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // An empty result keeps whatever rows are already shown.
        if (data.size() > 0) {
            rankAdapter.setData(data);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        // Stored so that showRanks and netError can dismiss it later.
        loadingDialog = DialogUtils.showLoadingDialog(activity, getString(R.string.loading));
    }
}
