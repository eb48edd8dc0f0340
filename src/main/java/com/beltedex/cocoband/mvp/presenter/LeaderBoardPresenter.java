/*
 * Keeps today's step ranking in the static rankList, which every instance and both static helpers
 * share. insertSelf resets the list to a single row for the current user, mergeRanks appends the
 * fetched rows after it, and loadRank and the TodayRankEvent handler show that list in a
 * TodayRankView. Row 0 is read as the user's own row, and its step count comes from SettingsStore.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.common.event.TodayRankEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.TodayRankView;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaderBoardPresenter extends BasePresenter {

    private UserProfile user;
    private TodayRankView view;

    public static ArrayList<TodayRankBean> rankList = new ArrayList<>();

    public LeaderBoardPresenter() {

    }

    public void attachView(BaseView view) {
        EventBus.getDefault().register(this);
        this.view = (TodayRankView) view;
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows whatever is cached right away (or the loading state while nothing is); the sync result
     * arrives later as a TodayRankEvent. With a non-empty list, the own row's step count is
     * refreshed from local settings.
     */
    public void loadRank() {
        LeanCloudApiClient.getInstance().syncTodayRank();
        user = DataManager.getInstance().getUserProfile();
        if (rankList.size() == 0) {
            view.showEmpty();
        } else {
            rankList.get(0).step = SettingsStore.getTodaySteps();
            view.showRanks(rankList);
        }

    }

    /**
     * The event's contents are not read; the view is redrawn from whatever the static list holds
     * at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(TodayRankEvent event) {
        if (view != null) {
            view.showRanks(LeaderBoardPresenter.rankList);
        }
    }

    /**
     * Appends todayRankBeans after the existing rows, then scans from index 1 for rows whose
     * username matches the user's and stores the matching index in row 0's timeStamp. When several
     * rows match, the last one wins. Example: [self, A, B] with B matching gives timeStamp 2.
     * Without a match, row 0 is left untouched.
     */
    public static void mergeRanks(UserProfile user, List<TodayRankBean> todayRankBeans) {
        rankList.addAll(todayRankBeans);
        for (int i = 1; i < rankList.size(); i++) {
            if (rankList.get(i) != null && rankList.get(i).user != null) {
                if (rankList.get(i).user.getUsername().equals(user.getUsername())) {
                    rankList.get(0).timeStamp = i;
                }

            }
        }
    }

    /**
     * Clears the list and puts one own-user row at index 0. That row is mResult when given, and
     * the log line then needs its user to be non-null; otherwise it is a new row named by the
     * nickname, or by the username when the nickname is null or blank.
     */
    public static void insertSelf(UserProfile user, TodayRankBean mResult) {
        rankList.clear();

        if (mResult != null) {
            mResult.step = SettingsStore.getTodaySteps();
            rankList.add(0, mResult);
            DebugLog.logTagMessage("LeaderBoardPresenter", "  mResult : " + rankList.get(0).user.getUsername());
        } else {
            TodayRankBean data = new TodayRankBean();
            data.user = new User();
            data.user.setUsername(user.getNickName() == null || user.getNickName().trim().isEmpty() ? user.getUsername() : user.getNickName());
            data.user.setAvatar(user.getAvatar());
            data.step = SettingsStore.getTodaySteps();
            rankList.add(0, data);
        }
    }
}
