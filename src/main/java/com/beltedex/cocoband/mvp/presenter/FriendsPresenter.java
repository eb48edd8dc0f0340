/*
 * Shows the user's friends, meaning accounts that both follow and are followed by the user.
 * loadFriends reads the cached list off the main thread and shows it; if the list is empty while
 * online, it asks the server for followers. getFriends, on a FollowersAndFolloweesBean event,
 * rebuilds the mutual list, writes it back to the cache and shows it. attachView must run first so
 * the view is set and the handler registered.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.util.Log;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.Followees;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.Followers;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.FollowersAndFolloweesBean;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.FriendsView;
import com.beltedex.cocoband.mvp.model.store.cache.UserCache;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsPresenter extends BasePresenter {
    private FriendsView view;

    public void loadFriends() {
        // The cache read and wrapping run on an IO thread via subscribeOn; observeOn delivers the
        // single list and the completion on the Android main thread, where the view may be
        // touched.
        Observable
                .create(
                        new ObservableOnSubscribe<ArrayList<ContactItem>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ArrayList<ContactItem>> emitter) {
                                ArrayList<FollowerBean> friendsBeans = UserCache.getInstance().getFollowers();
                                ArrayList<ContactItem> friendsItems = new ArrayList<ContactItem>();
                                for (int i = 0; i < friendsBeans.size(); i++) {
                                    ContactItem item = new ContactItem();
                                    item.user = friendsBeans.get(i);
                                    friendsItems.add(item);
                                }
                                emitter.onNext(friendsItems);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleFriends((ArrayList<ContactItem>) o);
                    }

                    public void handleFriends(ArrayList<ContactItem> friends) {
                        // The list is shown before the size check, so an empty list is displayed
                        // and then the empty state on top of it.
                        view.showFriends(friends);
                        // The server fetch happens only when the cache is empty and a network is
                        // available; offline, the empty list stays with no empty-state call.
                        if (friends.size() == 0 && ConnectivityUtils.isNetworkConnected()) {
                            DebugLog.logTagged("FriendsPresenter", "friends.size() == 0");
                            view.showEmpty();
                            LeanCloudApiClient.getInstance().fetchFollowers(DataManager.getInstance().getUserProfile().getObjectId());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }

                    // Errors from the cache read are only logged; the view gets no error state.
                    public void handleError(Throwable throwable) {
                        Log.d("FriendsPresenter", ">>>>>>>>>>>>>>throwable :" + throwable.getMessage());
                    }
                });
    }

    public void filterFriends(String username, List<ContactItem> friends) {
        List<ContactItem> filteredFriends = new ArrayList<>();

        for (int i = 0; i < friends.size(); i++) {
            ContactItem item = friends.get(i);
            // An email-shaped query matches only on exact equality with the email stored for that
            // user id. Any other query is a case-sensitive substring test on the displayed name,
            // so "an" does not match "Anna" and an empty query matches every item.
            if (StringUtils.isValidEmail(username)) {
                if (DataManager.getInstance().getUserById(item.user.objId).getEmail().equals(username)) {
                    filteredFriends.add(item);
                }
            } else {
                if (item.user.userName.contains(username)) {
                    filteredFriends.add(item);
                }
            }
        }
        // The view receives a new list; the input list is left unchanged.
        view.showMoreFriends(filteredFriends);
    }

    /**
     * ThreadMode.MAIN makes this run on the main thread, whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFriends(FollowersAndFolloweesBean followersAndFollowees) {
        List<Followees> followees = followersAndFollowees.followees;
        List<Followers> followers = followersAndFollowees.followers;
        ArrayList<ContactItem> friends = new ArrayList<ContactItem>();
        // A pair counts as friends when a followee and a follower share a username; null entries
        // on either side are skipped. Each match adds one item, so a username repeated in either
        // list produces duplicates.
        for (int i = 0; i < followees.size(); i++) {
            if (followees.get(i).followee != null) {
                for (int j = 0; j < followers.size(); j++) {
                    if (followers.get(j).follower != null) {
                        if (followees.get(i).followee.getUsername().equals(followers.get(j).follower.getUsername())) {
                            FollowerBean follower = new FollowerBean();
                            // The display name falls back to the username when there is no
                            // nickname.
                            follower.userName = followers.get(j).follower.getNickName() != null ?
                                    followers.get(j).follower.getNickName() : followers.get(j).follower.getUsername();
                            follower.avatar = followers.get(j).follower.getAvatar();
                            follower.objId = followers.get(j).follower.getObjectId();
                            ContactItem item = new ContactItem();
                            item.user = follower;
                            friends.add(item);
                        }
                    }
                }
            }
        }
        // Cached so the next loadFriends can show the list without a server call.
        UserCache.getInstance().setFollowers(friends);
        view.showFriends(friends);
    }

    public void attachView(BaseView view) {
        this.view = (FriendsView) view;
        EventBus.getDefault().register(this);
    }

    public void fetchFriends() {
        // Goes straight to the server and skips the cache; the view changes only when a
        // FollowersAndFolloweesBean event reaches getFriends.
        LeanCloudApiClient.getInstance().fetchFollowers(DataManager.getInstance().getUserProfile().getObjectId());
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }
}
