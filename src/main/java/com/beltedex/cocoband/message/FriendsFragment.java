/*
 * Shows a contact list with a letter index, a search box and pull-to-refresh, acting as the view
 * that FriendsPresenter reports to. initData injects the presenter, attaches this view and
 * registers with EventBus. initView builds the list and asks the presenter to load friends, and
 * results come back through showFriends, showMoreFriends and showEmpty. Search text and refresh
 * gestures go to the presenter, while EventBus events open a chat, scroll to a letter or report a
 * network error. onDestroyView undoes the attach and the registration.
 */
package com.beltedex.cocoband.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.utils.LCIMSoftInputUtils;
import cn.leancloud.chatkit.view.LCIMDividerItemDecoration;

import com.beltedex.App;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.mvp.view.FriendsView;
import com.beltedex.cocoband.mvp.presenter.FriendsPresenter;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.cocoband.holder.event.ConversationClickEvent;
import com.beltedex.cocoband.holder.item.CharHolder;
import com.beltedex.cocoband.widget.widget.LetterView;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsFragment extends BaseFragment implements FriendsView {

    private static final String TAG = "FriendsFragment";

    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.lv_letter)
    LetterView lvLetter;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Assigned only by the injection in initData; initView, the text watcher and the refresh
     * listener all call through it.
     */
    FriendsPresenter presenter;
    private com.beltedex.cocoband.message.adapter.ContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The last full list passed to showFriends. Search filters against it and cancel restores it,
     * while showMoreFriends changes the adapter contents without touching it.
     */
    private List<ContactItem> friends;

    @OnClick(R.id.fl_search)
    public void onSearch(View view) {
        flSearch.setVisibility(View.INVISIBLE);
        llSearch.setVisibility(View.VISIBLE);
        etSearch.setFocusable(true);
        // The field takes focus first so the soft keyboard opens onto it.
        etSearch.requestFocus();
        LCIMSoftInputUtils.showSoftInput(getContext(), etSearch);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        flSearch.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.INVISIBLE);
        // Leaving search puts the unfiltered list back into the adapter, undoing any filtering
        // shown while typing.
        if (adapter != null) {
            adapter.updateContacts(friends);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(getActivity());
        rvFriends.setLayoutManager(layoutManager);
        rvFriends.addItemDecoration(new LCIMDividerItemDecoration(App.getContext()));
        adapter = new com.beltedex.cocoband.message.adapter.ContactsAdapter();
        rvFriends.setAdapter(adapter);

        presenter.loadFriends();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters the stored full list, not the adapter's current contents,
                // so deleting characters widens the result again.
                presenter.filterFriends(charSequence.toString(), friends);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner stops at once; otherwise it is left for showFriends
                // or the network-error handler to stop.
                if (!ConnectivityUtils.isNetworkConnected()) {
                    srlRefresh.setRefreshing(false);
                } else    //下拉刷新
                    presenter.fetchFriends();
            }
        });
    }

    @Override
    protected void initData() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        // Injection and attachView happen here, and EventBus registration pairs with the
        // unregister in onDestroyView.
        com.beltedex.cocoband.di.AppComponent.getInstance().inject(this);
        presenter.attachView(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void showFriends(List<ContactItem> data) {
        if (srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
        this.friends = data;
        DebugLog.logTagged(TAG, friends.toString());
        adapter.updateContacts(data);
        // Letters are read back from the adapter's data rather than from data, so the index
        // follows the order the adapter keeps.
        List<ContactItem> userList = adapter.getData();

        // A LinkedHashSet drops repeats but keeps first-seen order: sortContent values "amy",
        // "Anna", "bob" give the letters [A, B].
        Set<Character> initials = new LinkedHashSet<>();
        for (int i = 0; i < userList.size(); i++) {
            // An empty sortContent has no initial and no letter; the initial is upper-cased for
            // display.
            if (userList.get(i).sortContent.isEmpty()) continue;
            char sortKey = Character.toUpperCase(userList.get(i).sortContent.charAt(0));
            initials.add(sortKey);
            DebugLog.logTagged(TAG, ">>>>" + sortKey);
        }
        List<Character> characterList = new ArrayList<>(initials);
        lvLetter.setLetters(characterList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreFriends(List<ContactItem> data) {
        adapter.updateContacts(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // An empty result turns the refresh spinner on.
        srlRefresh.setRefreshing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ConversationClickEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("object_id", event.userId);
        bundle.putString("user_name", event.userName);
        addFragment(new ChatFragment(), "ChatFragment", true, bundle);
    }

    @Subscribe
    public void onEvent(CharHolder holder) {
        Character c = holder.letter;
        c = Character.toLowerCase(c);

        if (adapter.getLetterPositions().containsKey(c)) {
            int position = adapter.getLetterPositions().get(c);
            // 防止IndexOutOfBoundsException
            if (position < adapter.getItemCount()) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netException(HandleEvent event) {
        // Only tag 115 is handled: it stops a running refresh and shows the network-error toast;
        // any other tag is ignored.
        switch (event.getTag()) {
            case 115:
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                showToastRes(R.string.network_error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter can still be null here if the injection in initData never ran.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }
}
