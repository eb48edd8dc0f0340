/*
 * Reads the push's JSON payload from the "com.avoscloud.Data" extra and uses its alert text as the
 * notification body. A tap on the notification goes to NotificationBroadcastReceiver.
 */
package com.beltedex.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.leancloud.chatkit.utils.LCIMNotificationUtils;

import com.beltedex.cocoband.holder.item.ChatBroadcastEvent;
import com.beltedex.util.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a cloud push with the action "invitation_action" into a system chat notification. It posts
 * a ChatBroadcastEvent for every broadcast it receives.
 */
public class ChatReceiver extends BroadcastReceiver {
  public ChatReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Broadcasts with any other action, or with none, go straight to the event post.
    if (!TextUtils.isEmpty(action) && action.equals("invitation_action")) {
      String data = intent.getStringExtra("com.avoscloud.Data");
      if (!TextUtils.isEmpty(data)) {
        try {
          JSONObject json = new JSONObject(data);
          if (json != null) {
            // getString throws JSONException when "alert" is missing; the catch below logs it and
            // no notification is shown.
            String alert = json.getString("alert");
            Intent notifyIntent = new Intent(context, NotificationBroadcastReceiver.class);
            // NotificationBroadcastReceiver reads this tag to decide where a tap goes.
            notifyIntent.putExtra("notification_tag", "notification_system_chat");
            LCIMNotificationUtils.showNotification(context, "Bandmate", alert, notifyIntent);
          }
        } catch (JSONException e) {
          DebugLog.logObjectMessage(this, e.getMessage());
        }
      }
    }

    // The post runs whatever the action, payload or parse outcome.
    EventBus.getDefault().post(new ChatBroadcastEvent());
  }
}
