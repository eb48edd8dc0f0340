/*
 * Handles a tap on a chat notification. With no open chat client the tap goes to the guide screen.
 * Otherwise the notification_tag extra chooses between opening BandActivity for group or single
 * chat and the system-chat handler. An unknown or missing tag does nothing.
 */
package com.beltedex.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.main.BandActivity;

/**
 * Receiver Message通知跳转
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

  public NotificationBroadcastReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null client sends every tap to the guide screen, whatever its tag.
    if (LCChatKit.getInstance().getClient() == null) {
      startGuideActivity(context);
    } else {
      String notificationTag = intent.getStringExtra("notification_tag");
      if ("notification_group_chat".equals(notificationTag)) {
        startChatActivity(context, intent);
      } else if ("notification_single_chat".equals(notificationTag)) {
        startChatActivity(context, intent);
      } else if ("notification_system_chat".equals(notificationTag)) {
        handleSystemChat(context, intent);
      }
    }
  }

  private void startGuideActivity(Context context) {
    Intent intent = new Intent(context, GuideFirstActivity.class);
    // Starting an activity from a receiver context needs NEW_TASK. CLEAR_TOP removes any
    // activities above an existing guide instance.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * 启动BandActivity
   */
  private void startChatActivity(Context context, Intent intent) {
    Intent chatIntent = new Intent(context, BandActivity.class);
    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // BandActivity receives the peer id when the intent has one, and otherwise the conversation
    // id, never both keys.
    if (intent.hasExtra(LCIMConstants.PEER_ID)) {
      chatIntent.putExtra(LCIMConstants.PEER_ID, intent.getStringExtra(LCIMConstants.PEER_ID));
    } else {
      chatIntent.putExtra(LCIMConstants.CONVERSATION_ID, intent.getStringExtra(LCIMConstants.CONVERSATION_ID));
    }
    context.startActivity(chatIntent);
  }

  /**
   * 处理系统通知
   */
  private void handleSystemChat(Context context, Intent intent) {

  }

}
