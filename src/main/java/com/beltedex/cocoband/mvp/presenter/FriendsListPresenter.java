/*
 * Builds the friends list for a FollowerView, where a friend is a user found both among followers
 * and among followees with the same username. loadFriends() matches the locally stored records.
 * When nothing matches and the network is up, it asks the server, whose answer arrives later on
 * the main thread as an EventBus event in friends() and goes through matchFollowers(). Both paths
 * end in showFriends(), which puts a head row and a title row before the friends. attachView()
 * must run first, so that view is set and the event subscriber is registered.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.Followees;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.Followers;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.FollowersAndFolloweesBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.FollowerView;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.watchassistant.Followee;
import com.beltedex.watchassistant.Follower;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the friends list: a friend is a user who appears both among the followers and
 * among the followees, matched by username.
 */
public class FriendsListPresenter extends BasePresenter {

    private FollowerView view;
    /**
     * Each match resets this to the follower count, then lowers it by one for each matched pair
     * and, in matchFollowers, for each null follower. Example: 5 followers, 1 null, 3 matched
     * leaves 2; a follower matching several followees lowers it more than once.
     */
    private int requestCount;

    public void attachView(BaseView baseView) {
        // The cast throws ClassCastException if the view passed in is not a FollowerView.
        view = (FollowerView) baseView;
        // Calling attachView twice without detachView makes EventBus throw, because this
        // subscriber is already registered.
        EventBus.getDefault().register(this);
    }

    /**
     * detachView() unregisters from EventBus, so any fetch result posted after detachView() is no longer
     * delivered to friends().
     */
    @Override public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听获取朋友的结果
     *
     * @param followAndBean 关注和粉丝集合对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friends(FollowersAndFolloweesBean followAndBean) {
        //获取关注集合
        List<Followees> follows = followAndBean.followees;

        //获取粉丝集合
        List<Followers> followers = followAndBean.followers;

        DebugLog.logTagged("FriendsListPresenter", " Net work Followers size : " + followers.size());
        DebugLog.logTagged("FriendsListPresenter", " Net work Followees size : " + follows.size());

        matchFollowers(follows, followers);
    }


    /**
     * 返回的数据进行过滤
     *
     * @param follows 我关注的人
     * @param followers 关注我的人
     */
    private void matchFollowers(List<Followees> follows, List<Followers> followers) {

        ArrayList<FollowerBean> followerBeanList = new ArrayList<>();

        // Example: 4 follower entries, one with a null follower, and 2 of the rest matched by
        // username gives 4 - 1 - 2 = 1.
        requestCount = followers.size();
        for (int i = 0; i < followers.size(); i++) {

            //如果 Follower 为空 则跳过
            if (followers.get(i).follower == null) {
                requestCount--;
                continue;
            }

            // The inner loop never breaks, so two followee entries with the same username add this
            // follower twice and lower requestCount twice.
            for (int j = 0; j < follows.size(); j++) {
                //互相关注则添加为好友
                if (follows.get(j).followee != null && follows.get(j)
                        .followee.getUsername()
                        .equals(followers.get(i).follower.getUsername())) {
                    FollowerBean followerBean = new FollowerBean();
                    followerBean.userName = followers.get(i).follower.getUsername();
                    // Falls back to the username when there is no nickname, so the nickname field
                    // is never null if the username is not.
                    followerBean.nickName = followers.get(i).follower.getNickName() != null
                            ? followers.get(i).follower.getNickName()
                            : followers.get(i).follower.getUsername();
                    followerBean.avatar = followers.get(i).follower.getAvatar();
                    followerBean.objId = followers.get(i).follower.getObjectId();
                    followerBeanList.add(followerBean);
                    requestCount--;
                }
            }
        }
        //展示好友列表
        showFriends(followerBeanList);
    }

    /**
     * 加载朋友列表
     */
    public void loadFriends() {
        // Same matching as matchFollowers but on the local records.
        List<Follower> followers = DataManager.getInstance().getFollowers();
        List<Followee> follows = DataManager.getInstance().getFollowees();

        DebugLog.logTagged("FriendsListPresenter", " Net work Followers size : " + followers.size());
        DebugLog.logTagged("FriendsListPresenter", " Net work Followees size : " + follows.size());

        ArrayList<FollowerBean> followerBeanList = new ArrayList<>();

        // Unlike matchFollowers, null entries on either side are skipped without lowering the
        // count; only matches lower it.
        requestCount = followers.size();
        // The outer loop walks followees here, the reverse of matchFollowers; a followee whose
        // getUsername() is null throws on equals.
        for (int i = 0; i < follows.size(); i++) {

            //如果 Followee 为空 则跳过
            if (follows.get(i) == null) {
                continue;
            }

            for (int j = 0; j < followers.size(); j++) {
                //互相关注则添加为好友
                if (followers.get(j) != null && follows.get(i)
                        .getUsername()
                        .equals(followers.get(j).getUsername())) {
                    FollowerBean followerBean = new FollowerBean();
                    followerBean.userName = followers.get(j).getUsername();
                    followerBean.nickName = followers.get(j).getNickName() != null
                            ? followers.get(j).getNickName()
                            : followers.get(j).getUsername();
                    followerBean.avatar = followers.get(j).getAvatar();
                    followerBean.objId = followers.get(j).getObjectId();
                    followerBeanList.add(followerBean);
                    requestCount--;
                }
            }
        }
        // Taken before showFriends, which adds the head and title rows to the list.
        boolean noFriends = followerBeanList.isEmpty();
        // showFriends adds the two header rows to this same list, which is why the empty check
        // above comes first.
        showFriends(followerBeanList);

        //本地没有好友且网络可用时 查询云端
        if (noFriends && ConnectivityUtils.isNetworkConnected()) {
            // The server result comes back asynchronously through friends(), and only while this
            // presenter is still registered with EventBus.
            requestFriendsFromServer();
            // Runs after showFriends has already passed the list, which holds just the head and
            // title rows at this point.
            view.showEmpty();
        }
    }

    //查询云端
    public void requestFriendsFromServer() {
        // Nothing is returned here; the fetched followers and followees reach friends() as a
        // FollowersAndFolloweesBean event.
        LeanCloudApiClient.getInstance()
                .fetchFollowers(DataManager.getInstance().getUserProfile().getObjectId());
    }

    public void showFriends(ArrayList<FollowerBean> followerBeanList) {
        FollowerBean headBean = new FollowerBean();
        headBean.title = "head";
        headBean.requestCount = requestCount;

        FollowerBean titleBean = new FollowerBean();
        // Taken before the two inserts below, so it counts only the matched friends; for example,
        // 3 friends give 3 here and a 5-row list.
        titleBean.requestCount = followerBeanList.size();
        titleBean.title = "title";

        followerBeanList.add(0, titleBean);
        // Inserting the title at index 0 first and then the head at index 0 leaves the order head,
        // title, then the friends.
        followerBeanList.add(0, headBean);

        view.showFollowers(followerBeanList);
    }

}
