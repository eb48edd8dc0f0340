/*
 * Shows a List of FollowerBean followers, or an empty state instead.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;

import java.util.List;

public interface FollowerView extends BaseView {
    void showFollowers(List<FollowerBean> followers);

    void showEmpty();
}
