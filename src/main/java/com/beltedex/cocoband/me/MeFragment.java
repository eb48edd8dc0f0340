/*
 * Shows the Me tab as a six-row list and opens the screen for the row that is tapped. Each time
 * the fragment becomes visible, or the back stack empties while it is shown, onFragmentVisible
 * rebuilds the rows from the stored profile and asks the LeanCloud client for the user's best day.
 * onBestDay receives a SportInfo on the main thread and replaces the medal list with
 * MedalPresenter's result. A tap arrives as an ItemClickEvent, and the medals row hands the latest
 * medal list to MedalFragment. The fragment is registered on the EventBus from initData until
 * onDestroyView.
 */
package com.beltedex.cocoband.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beltedex.cocoband.BaseLazyFragment;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.me.viewholder.GoalsViewHolder;
import com.beltedex.cocoband.mvp.model.entity.SportInfo;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.MedalPresenter;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Me tab: the signed-in user (their profile), then friends, medals, the leaderboard, the band
 * goals and the settings. The medals are those the user's best day earned.
 */
public class MeFragment extends BaseLazyFragment {

    RecyclerView mRefreshView;
    String mFriend;
    String mMedal;
    String mLeaderboard;
    String mTarget;
    String mSettings;
    private RecyclerAdapter<String> adapter;
    /**
     * Starts empty, so a tap on the medals row before any best day has arrived opens MedalFragment
     * with no medals; each best-day event replaces the list rather than adding to it.
     */
    private ArrayList<String> medals = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        adapter = new RecyclerAdapter<>(GoalsViewHolder.class);
        mRefreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshView.setAdapter(adapter);
        // Back from the screens opened on top, the list shows the user as they are now.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Refreshes only once every screen added on top has been popped and this tab is
                // not hidden; a pop that leaves other entries on the stack does not refresh.
                if (getFragmentManager().getBackStackEntryCount() == 0 && !isHidden()) onFragmentVisible();
            }
        });
    }

    /**
     * Shows the user's name as it is now and asks for the best day (the medals).
     */
    @Override
    protected void onFragmentVisible() {
        UserProfile me = DataManager.getInstance().getUserProfile();
        // Uses the account username when no nickname is set, so row 0 still names the user.
        String name = me.getNickName() != null ? me.getNickName() : me.getUsername();
        // This order fixes the positions onClick switches on: 0 profile, 1 friends, 2 medals, 3
        // leaderboard, 4 goals, 5 settings.
        adapter.setData(Arrays.asList(name, mFriend, mMedal, mLeaderboard, mTarget, mSettings));
        // Nothing is returned here; the medals change only when onBestDay receives a SportInfo
        // event.
        LeanCloudApiClient.getInstance().fetchDayHighestSteps(me.getObjectId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBestDay(SportInfo bestDay) {
        medals = MedalPresenter.earnedMedals(bestDay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ItemClickEvent event) {
        // Rows of the screens opened on top post this event too.
        if (event.view.getParent() != mRefreshView) return;
        // A position outside 0 to 5 matches no case and opens nothing.
        switch (event.position) {
            case 0:
                addFragment(new UserInfoFragment(), "UserInfoFragment", true);
                break;
            case 1:
                addFragment(new FriendsListFragment(), "FriendsListFragment", true);
                break;
            case 2:
                Bundle args = new Bundle();
                // Passes the medal list as it is at the moment of the tap, which may still be the
                // empty starting list.
                args.putStringArrayList("medal_list", medals);
                addFragment(new MedalFragment(), "MedalFragment", true, args);
                break;
            case 3:
                addFragment(new LeaderBoardFragment(), "LeaderBoardFragment", true);
                break;
            case 4:
                addFragment(new GoalsFragment(), "GoalsFragment", true);
                break;
            case 5:
                addFragment(new SettingsFragment(), "SettingsFragment", true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
