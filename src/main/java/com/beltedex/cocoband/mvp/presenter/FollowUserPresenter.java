package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.bus.event.FriendRequestResultEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.ProfileView;
import com.beltedex.watchassistant.Followee;
import com.beltedex.watchassistant.Follower;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for another user's profile: who they are and following them, which is a friend
 * request or the answer to theirs. The view hears showSaving while the follow is on its way,
 * then showSaved or showFailure.
 */
public class FollowUserPresenter extends BasePresenter {

    private ProfileView view;

    /**
     * Registering twice without detachView in between makes EventBus throw, since this object is
     * already subscribed.
     */
    public void attachView(BaseView baseView) {
        view = (ProfileView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A user of the local followers or followees, or null.
     */
    public User findUser(String objectId) {
        // Followers are searched first, so a user in both lists is built from the Follower entry.
        // A null objectId throws here unless both lists are empty.
        for (Follower follower : DataManager.getInstance().getFollowers()) {
            if (objectId.equals(follower.getObjectId())) {
                return toUser(follower.getObjectId(), follower.getUsername(), follower.getNickName(), follower.getAvatar());
            }
        }
        for (Followee followee : DataManager.getInstance().getFollowees()) {
            if (objectId.equals(followee.getObjectId())) {
                return toUser(followee.getObjectId(), followee.getUsername(), followee.getNickName(), followee.getAvatar());
            }
        }
        return null;
    }

    private static User toUser(String objectId, String username, String nickName, String avatar) {
        User user = new User();
        user.setObjectId(objectId);
        user.setUsername(username);
        user.setNickName(nickName);
        user.setAvatar(avatar);
        return user;
    }

    /**
     * Friends follow each other.
     */
    public boolean isFriend(String objectId) {
        boolean follows = false;
        for (Follower follower : DataManager.getInstance().getFollowers()) {
            // The whole list is scanned; only presence matters, not how many entries match.
            follows |= objectId.equals(follower.getObjectId());
        }
        boolean followed = false;
        for (Followee followee : DataManager.getInstance().getFollowees()) {
            followed |= objectId.equals(followee.getObjectId());
        }
        // Someone who only follows, or is only followed, is not a friend.
        return follows && followed;
    }

    /**
     * Follows the user; position is the user's row in the friend requests, or -1.
     */
    public void follow(String objectId, int position) {
        view.showSaving();
        // showSaving comes first so the view is already saving when the result event arrives.
        LeanCloudApiClient.getInstance().requestFriendship(objectId, position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowed(FriendRequestResultEvent event) {
        // Every attached FollowUserPresenter receives each FriendRequestResultEvent, whichever
        // user it was for.
        if (event.success) {
            view.showSaved();
        } else {
            view.showFailure();
        }
    }
}
