/*
 * Builds the "add friends" list. Attaching registers for events, asks the server for the latest
 * users and collects the usernames that appear in both the local follower list and the local
 * followee list. When an ActiveUsersEvent arrives, each returned user is wrapped, flagged as a
 * friend if its username is in that set, and handed to the view, leaving out the signed-in user.
 * Search text is routed to an email lookup or a username lookup.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.holder.event.ActiveUsersEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.ActiveFriendsBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.ActiveFriendsView;
import com.beltedex.util.DebugLog;
import com.beltedex.util.StringUtils;
import com.beltedex.watchassistant.Followee;
import com.beltedex.watchassistant.Follower;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFriendsPresenter extends BasePresenter {
    private ActiveFriendsView view;

    /**
     * Static, so every instance shares it. Each attachView clears and rebuilds it, and activeUser
     * reads whatever the latest attach left.
     */
    private static ArrayList<String> friendUsernames = new ArrayList<>();


    @Override
    public void detachView() {
        // Undoes the registration made in attachView; without it the event bus keeps delivering to
        // a detached presenter.
        EventBus.getDefault().unregister(this);
    }

    public void attachView(BaseView baseView) {
        EventBus.getDefault().register(this);
        LeanCloudApiClient.getInstance().fetchLatestUsers();
        view = (ActiveFriendsView) baseView;

        List<Follower> followers = DataManager.getInstance().getFollowers();
        List<Followee> followees = DataManager.getInstance().getFollowees();
        // Cleared first so mutual names from an earlier attach do not linger.
        friendUsernames.clear();
        // Users found in both the follower and the followee list are friends
        for (int i = 0; i < followers.size(); i++) {
            DebugLog.logTagged("AddFriendsPresenter", "setMultiItemAdapter");
            Follower follower = followers.get(i);
            // Entries with a null username on either side are skipped. Example: followers [a, b,
            // c] and followees [b, c, d] yield [b, c]; a name listed twice as a followee is added
            // twice, which contains() tolerates.
            if (follower.getUsername() != null) {
                for (int j = 0; j < followees.size(); j++) {
                    if (followees.get(j).getUsername() != null) {

                        DebugLog.logTagged("AddFriendsPresenter", ">>>>>>>>>>>>>>Followers UserName: " + follower.getUsername());
                        DebugLog.logTagged("AddFriendsPresenter", ">>>>>>>>>>>>>>Followees UserName: " + followees.get(j).getUsername());
                        if (followees.get(j).getUsername().equals(follower.getUsername())) {
                            friendUsernames.add(followees.get(j).getUsername());
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activeUser(ActiveUsersEvent event) {
        ArrayList<User> friends = event.data.results;
        ArrayList<ActiveFriendsBean> users = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            User user = friends.get(i);
            ActiveFriendsBean activeUser = new ActiveFriendsBean();
            activeUser.user = user;
            // The friend flag is only ever set here; non-mutual users keep the bean's default.
            if (friendUsernames.contains(user.getUsername())) {
                activeUser.isFriend = true;
            }
            // The signed-in user's own entry is dropped, so the list shows only other accounts.
            if (!user.getUsername().equals(DataManager.getInstance().getUserProfile().getUsername()))
                users.add(activeUser);
        }
        view.showActiveFriends(users);
    }

    public void searchUser(String userName) {
        // Email-shaped input searches by email, and anything else, including empty text, searches
        // by username. Results come back through the client, not as a return value.
        if (StringUtils.isValidEmail(userName)) {
            LeanCloudApiClient.getInstance().searchUsersByEmail(userName);
        } else LeanCloudApiClient.getInstance().searchUsersByUsername(userName);
    }

    public void loadFollowData() {
        LeanCloudApiClient.getInstance().fetchLatestUsers();
    }
}
