package com.beltedex.cocoband.di;

import com.beltedex.cocoband.me.AddFriendsFragment;
import com.beltedex.cocoband.me.FriendsListFragment;
import com.beltedex.cocoband.me.FriendsRequestFragment;
import com.beltedex.cocoband.me.GoalFragment;
import com.beltedex.cocoband.me.LeaderBoardFragment;
import com.beltedex.cocoband.me.MedalFragment;
import com.beltedex.cocoband.me.PersonalInfoFragment;
import com.beltedex.cocoband.me.SettingsFragment;
import com.beltedex.cocoband.me.UseHelpFragment;
import com.beltedex.cocoband.me.UserInfoFragment;
import com.beltedex.cocoband.me.WechatFragment;

/**
 * The app's dependency graph (DaggerBandComponent builds it): screens ask it to fill in their
 * presenters with inject(this). The App sets the one graph at start.
 */
public abstract class AppComponent {

    private static AppComponent component;

    public static void setInstance(AppComponent appComponent) {
        component = appComponent;
    }

    public static AppComponent getInstance() {
        return component;
    }

    // ---- guide ----

    // ---- device ----

    // ---- dashboard ----

    // ---- me ----

    public abstract void injectAddFriends(AddFriendsFragment addFriendsFragment);

    public void inject(AddFriendsFragment fragment) {
        injectAddFriends(fragment);
    }

    public abstract void injectFriendsList(FriendsListFragment friendsListFragment);

    public void inject(FriendsListFragment fragment) {
        injectFriendsList(fragment);
    }

    public abstract void injectFriendsRequest(FriendsRequestFragment friendsRequestFragment);

    public void inject(FriendsRequestFragment fragment) {
        injectFriendsRequest(fragment);
    }

    public abstract void injectGoal(GoalFragment goalFragment);

    public void inject(GoalFragment fragment) {
        injectGoal(fragment);
    }

    public abstract void injectLeaderBoard(LeaderBoardFragment leaderBoardFragment);

    public void inject(LeaderBoardFragment fragment) {
        injectLeaderBoard(fragment);
    }

    public abstract void injectMedal(MedalFragment medalFragment);

    public void inject(MedalFragment fragment) {
        injectMedal(fragment);
    }

    public abstract void injectSettings(SettingsFragment settingsFragment);

    public void inject(SettingsFragment fragment) {
        injectSettings(fragment);
    }

    public abstract void injectPersonalInfo(PersonalInfoFragment personalInfoFragment);

    public void inject(PersonalInfoFragment fragment) {
        injectPersonalInfo(fragment);
    }

    public abstract void injectUserInfo(UserInfoFragment userInfoFragment);

    public void inject(UserInfoFragment fragment) {
        injectUserInfo(fragment);
    }

    public abstract void injectWechat(WechatFragment wechatFragment);

    public void inject(WechatFragment fragment) {
        injectWechat(fragment);
    }

    public abstract void injectUseHelp(UseHelpFragment useHelpFragment);

    public void inject(UseHelpFragment fragment) {
        injectUseHelp(fragment);
    }

    // ---- message ----
}
