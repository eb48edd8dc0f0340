/*
 * A single callback that hands the screen its list of active friends, as ActiveFriendsBean items.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.ActiveFriendsBean;

import java.util.ArrayList;

public interface ActiveFriendsView extends BaseView {
    void showActiveFriends(ArrayList<ActiveFriendsBean> activeFriendsBeans);
}
