/*
 * Builds the follower list from the locally stored followers and followees and hands it to the
 * view in one synchronous call. Each follower becomes a FollowerBean, marked as a friend when some
 * followee has the same username. Followers that are not friends go to the front of the list.
 * attachView must run first so the view is set.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.util.Log;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.FollowerListView;
import com.beltedex.watchassistant.Followee;
import com.beltedex.watchassistant.Follower;

import java.util.ArrayList;
import java.util.List;

public class FriendsRequestPresenter extends BasePresenter {
    private FollowerListView view;

    public void loadFriendRequests() {
        List<Follower> followers = DataManager.getInstance().getFollowers();
        List<Followee> followees = DataManager.getInstance().getFollowees();
        ArrayList<FollowerBean> data = new ArrayList<>();
        Log.d("FriendsRequestPresenter", "setMultiItemAdapter");
        for (int i = 0; i < followers.size(); i++) {
            Log.d("FriendsRequestPresenter", "setMultiItemAdapter");
            // Followers with a null username are left out entirely; followees with a null username
            // are ignored during matching.
            if (followers.get(i).getUsername() != null) {
                FollowerBean recent = new FollowerBean();
                // The nickname is shown when present, otherwise the username.
                recent.userName = followers.get(i).getNickName() != null ? followers.get(i).getNickName()
                        : followers.get(i).getUsername();
                recent.avatar = followers.get(i).getAvatar();
                recent.objId = followers.get(i).getObjectId();
                for (int j = 0; j < followees.size(); j++) {
                    if (followees.get(j).getUsername() != null) {
                        Log.d("FriendsRequestPresenter", ">>>>>>>>>>>>>>Followers UserName: " + followers.get(i).getUsername());
                        Log.d("FriendsRequestPresenter", ">>>>>>>>>>>>>>Followees UserName: " + followees.get(j).getUsername());
                        if (followees.get(j).getUsername().equals(followers.get(i).getUsername())) {
                            recent.isFriend = true;
                            Log.d("FriendsRequestPresenter", ">>>>>>>>>>>>>>UserName: " + recent.userName);
                        }
                        Log.d("FriendsRequestPresenter", recent.userName);
                    }
                }
                // Followers that are not yet friends are listed first
                if (!recent.isFriend) {
                    // Inserting at index 0 reverses the non-friends among themselves, while
                    // friends keep their order: followers a (friend), b, c give [c, b, a].
                    data.add(0, recent);
                } else {
                    data.add(recent);
                }

            }
        }
        view.showFollowerList(data);
    }

    /**
     * Empty because this presenter never registers with the event bus, so there is nothing to
     * undo.
     */
    @Override
    public void detachView() {

    }

    public void attachView(BaseView baseView) {
        this.view = (FollowerListView) baseView;
    }
}
