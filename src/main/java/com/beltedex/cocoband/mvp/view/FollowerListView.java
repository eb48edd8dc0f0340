/*
 * A single callback delivering the follower list as FollowerBean items for display.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;

import java.util.ArrayList;

public interface FollowerListView extends BaseView {
    void showFollowerList(ArrayList<FollowerBean> mFriends);
}
