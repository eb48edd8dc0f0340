/*
 * Either a raw ArrayList of conversations to show, or an empty state.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

import java.util.ArrayList;

public interface ConversationListView extends BaseView {
    void showConversations(ArrayList rankListBeans);

    void showEmpty();
}
