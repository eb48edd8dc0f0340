/*
 * Tab state lives in the tabs array and the bar views, which select keeps in step. Each switch is
 * one transaction of show and hide, so a tab fragment is not recreated when the user switches
 * tabs. Chat requests come from the launching intent and, through onNewIntent, from later ones.
 * setBackEnabled lets a child screen block back.
 */
package com.beltedex.cocoband.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.beltedex.cocoband.BaseActivity;
import com.beltedex.cocoband.dashboard.DashboardFragment;
import com.beltedex.cocoband.device.DeviceFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.me.MeFragment;
import com.beltedex.cocoband.message.ChatFragment;
import com.beltedex.cocoband.message.MessageFragment;
import com.beltedex.cocoband.services.CopyRemoteDataService;
import com.beltedex.cocoband.mvp.presenter.LoginPresenter;
import com.beltedex.cocoband.services.DownloadDataService;
import com.beltedex.cocoband.services.SportCardPushService;
import com.beltedex.watchassistant.Conversation;
import com.beltedex.watchassistant.R;

import cn.leancloud.chatkit.utils.LCIMConstants;

/**
 * The main screen the guide opens after log-in: the Dashboard, Device, Message and Me tabs in
 * R.id.content, switched by the bar below; their screens are added on top into R.id.content.
 * It logs the user in again, starts the services nothing else starts and opens the chat a
 * notification asks for.
 */
public class BandActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_dashboard, R.id.tab_device, R.id.tab_message, R.id.tab_me};
    private static final String[] TAB_TAGS = {"DashboardFragment", "DeviceFragment", "MessageFragment", "MeFragment"};

    LoginPresenter presenter;
    private final Fragment[] tabs = new Fragment[4];
    private boolean backEnabled = true;
    private boolean connecting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band;
    }

    @Override
    protected void initData() {
        // The presenter is set only by injection, so this must come before login.
        AppComponent.getInstance().inject(this);
        presenter.login();
        startService(new Intent(this, DownloadDataService.class));
        startService(new Intent(this, SportCardPushService.class));
        startService(new Intent(this, CopyRemoteDataService.class));
        // True marks the automatic check; the About screen passes false when the user asks.
        checkUpdate(true);
    }

    @Override
    protected void initView() {
        tabs[0] = new DashboardFragment();
        tabs[1] = new DeviceFragment();
        tabs[2] = new MessageFragment();
        tabs[3] = new MeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.content, tabs[i], TAB_TAGS[i]);
            // Every tab is added in the same transaction, but only the first stays visible; select
            // then marks the bar.
            if (i > 0) transaction.hide(tabs[i]);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        transaction.commit();
        select(0);
        // Runs last, once the tabs exist, so the select(2) inside has fragments to show.
        openChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification tapped while this screen already exists arrives here, so its chat opens
        // the same way.
        openChat(intent);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Matches the clicked view against the bar ids; a view that is none of them changes
            // nothing.
            if (TAB_IDS[i] == v.getId()) select(i);
        }
    }

    /**
     * Shows one tab and hides the others; the bar marks the tab shown.
     */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) transaction.show(tabs[i]);
            else transaction.hide(tabs[i]);
            // The bar item's selected state follows the shown tab, e.g. select(2) selects only
            // tab_message.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.commit();
    }

    /**
     * A notification's chat: with a peer or with a conversation.
     */
    private void openChat(Intent intent) {
        String peer = intent.getStringExtra(LCIMConstants.PEER_ID);
        String conversationId = intent.getStringExtra(LCIMConstants.CONVERSATION_ID);
        // Intents with neither extra, such as a normal launch, open nothing.
        if (peer == null && conversationId == null) return;
        Bundle args = new Bundle();
        // When both extras are present, the peer wins; a conversation ID alone is passed inside a
        // Conversation as its name.
        if (peer != null) {
            args.putString("object_id", peer);
        } else {
            Conversation conversation = new Conversation();
            conversation.setName(conversationId);
            args.putSerializable("ChatFragment", conversation);
        }
        // The Message tab is shown first so the chat opens over it.
        select(2);
        commitFragment(new ChatFragment(), R.id.content, true, args);
    }

    /**
     * While false, back does nothing (e.g. during a firmware transfer).
     */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    @Override
    public void onBackPressed() {
        // With back disabled, the press is dropped, so neither the added screens nor the activity
        // close.
        if (backEnabled) super.onBackPressed();
    }
}
