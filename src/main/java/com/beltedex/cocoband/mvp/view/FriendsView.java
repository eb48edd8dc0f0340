/*
 * Friend list callbacks: a first list, further items through showMoreFriends, or an empty state.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;

import java.util.List;

public interface FriendsView extends BaseView {
    void showFriends(List<ContactItem> mFriends);
    void showMoreFriends(List<ContactItem> mFriends);
    void showEmpty();
}
