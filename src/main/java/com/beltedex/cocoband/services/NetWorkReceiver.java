/*
 * Handles connectivity broadcasts. On a change from offline to online, and only when a password is
 * saved, it records the connected state, starts UpdateDBService and opens the chat client. Going
 * offline only clears the stored flag, so the next online broadcast runs the sequence again.
 */
package com.beltedex.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;

import java.util.List;

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityUtils.isNetworkConnected()) {

            // A null stored password means nothing is started.
            if (SettingsStore.getPassword() != null) {
                // The stored flag turns repeated online broadcasts into no-ops until an offline
                // broadcast clears it.
                if (!SettingsStore.isNetworkConnect()) {
                    SettingsStore.setNetworkConnect(true);
                    Intent intent1 = new Intent(context, UpdateDBService.class);
                    context.startService(intent1);
                    openImClient();
                }
            }

        } else {
            SettingsStore.setNetworkConnect(false);
        }

    }


    /**
     * Opens the signed-in user's chat client; also called once the main screen's log-in succeeds.
     */
    public static void openImClient() {

        // Opens only when no client exists, so repeated calls do not open a second one.
        if (LCChatKit.getInstance().getClient() == null) {
            // The chat client id is the user's object id from the cached profile.
            LCChatKit.getInstance().open(DataManager.getInstance().getUserProfile().getObjectId(), new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    List<String> muteConversationList;
                    if (e == null) {
                        muteConversationList = SettingsStore.getMuteNotificationList();
                        // On success, every muted conversation id from settings is passed to
                        // LCIMNotificationUtils.addTag.
                        for (int i = 0; i < muteConversationList.size(); i++) {
                            DebugLog.logTagged("getConversationMute", muteConversationList.get(i));
                            LCIMNotificationUtils.addTag(muteConversationList.get(i));
                        }
                    } else {
                        // On failure only the message is logged, and the muted ids are not
                        // applied.
                        DebugLog.logTagMessage("AVIMException", e.getMessage());
                    }


                }

            });
        }
    }
}
