/*
 * Shows the user's chat conversation list, rebuilt from the chat kit's conversation cache and
 * refreshed on resume, on becoming visible and on chat-kit events received through EventBus.
 * initViews injects and attaches the MessagePresenter, sets up the RecyclerView with a
 * conversation adapter and registers for events, which onDestroyView undoes. loadConversations
 * gives unnamed conversations the other member's display name and toggles the empty-state view.
 * Tapping search opens FriendsFragment, and an IMCOChatEvent opens ChatFragment for the given
 * conversation.
 */
package com.beltedex.cocoband.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.IMCOChatEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.beltedex.cocoband.BaseLazyFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.presenter.MessagePresenter;
import com.beltedex.cocoband.mvp.view.ConversationListView;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.Conversation;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseLazyFragment implements ConversationListView{

    /**
     * Set by MessageFragmentMembersInjector when initViews calls inject; it is null before that.
     */
    MessagePresenter presenter;
    @BindView(R.id.lav_not_message)
    LottieAnimationView lavNotMessage;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @OnClick(R.id.fl_search)
    public void onClick(View view) {
        addFragment(new FriendsFragment(),"FriendsFragment");
    }

    protected LinearLayoutManager layoutManager;
    protected LCIMCommonListAdapter<AVIMConversation> adapter;
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    protected void onFragmentResume() {
        DebugLog.logTagged("MessageFragment", "onFragmentResume");
        loadConversations();
    }

    @Override
    protected void onFragmentVisible() {
        loadConversations();
    }

    @Override
    protected void initViews() {
        // Injection must come before attachView, because presenter is still null until then.
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        setPresenter(presenter);

        layoutManager = new LinearLayoutManager(getActivity());
        rvFriends.setLayoutManager(layoutManager);

        adapter = new LCIMCommonListAdapter<>(LCIMConversationItemHolder.class);
        rvFriends.setAdapter(adapter);
        // The empty-state animation loads its images from the "message" assets folder; the list
        // starts in the empty state until loadConversations finds entries.
        lavNotMessage.setImageAssetsFolder("message");
        rlEmpty.setVisibility(View.VISIBLE);
        // Paired with the unregister in onDestroyView; registering again without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent event) {
        DebugLog.logTagged("MessageFragment", "LCIMIMTypeMessageEvent");
        loadConversations();
    }

    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent event) {
        DebugLog.logTagged("MessageFragment", "LCIMConversationItemLongClickEvent");

        // A long press deletes the conversation from the local item cache and reloads the list;
        // events without a conversation do nothing.
        if (event.conversation != null) {
            String conversationId = event.conversation.getConversationId();
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            loadConversations();
        }

    }

    @Subscribe
    public void onEvent(IMCOChatEvent event) {
        // Events without a conversation id are ignored; the id travels to the chat screen as the
        // name of the Conversation it opens.
        if (event.conversationId != null) {
            Conversation conversation = new Conversation();
            conversation.setName(event.conversationId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ChatFragment", conversation);
            addFragment(new ChatFragment(), "ChatFragment", true, bundle);

        }

    }

    /**
     * Reads conversation ids in the cache's sorted order and looks each one up on the chat client,
     * so the list order follows the cache.
     */
    private void loadConversations() {
        List<String> convids = LCIMConversationItemCache.getInstance().getSortedConversationList();
        List<AVIMConversation> conversations = new ArrayList<>();
        for (String cid : convids) {
            AVIMConversation conversation = LCChatKit.getInstance().getClient().getConversation(cid);
            //設置為希望的用戶名
            if ((conversation.getName()==null ||conversation.getName().trim().isEmpty()) && conversation.getMembers()!=null && conversation.getMembers().size()>=2) {
                String myId = DataManager.getInstance().getUserProfile().getObjectId();

                //根據名稱找到用戶在關注的名單裡
                String otherId = conversation.getMembers().get(0).equals(myId)?conversation.getMembers().get(1):conversation.getMembers().get(0);
                // The lookup uses the weight DataManager, not the one that supplied the current
                // user's id; if the other user is not found the name stays blank.
                UserProfile other = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getUserById(otherId);
                if (other!=null) {
                    // The nickname wins when it has non-blank text, otherwise the username is
                    // used.
                    conversation.setName(other.getNickName()!=null && !other.getNickName().trim().isEmpty() ? other.getNickName(): other.getUsername());
                }
            }

            conversations.add(conversation);
        }

        // Hiding the empty state and cancelling its animation happen only on the switch from empty
        // to non-empty.
        if (conversations.size() > 0) {
            if (rlEmpty.getVisibility() == View.VISIBLE) {
                rlEmpty.setVisibility(View.INVISIBLE);
                lavNotMessage.cancelAnimation();
            }
            adapter.setDataList(conversations);
            adapter.notifyDataSetChanged();
        } else {
            // An empty cache shows the empty state again and empties the list.
            rlEmpty.setVisibility(View.VISIBLE);
            adapter.setDataList(conversations);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent event) {
        DebugLog.logTagged("MessageFragment", "LCIMOfflineMessageCountChangeEvent");
        loadConversations();
    }


    /**
     * Does nothing; the shown list is set only by loadConversations.
     */
    @Override
    public void showConversations(ArrayList list) {

    }


    @Override
    public void showEmpty() {

    }
}
