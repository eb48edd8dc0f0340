package com.beltedex.cocoband.message;

import static com.beltedex.testing.AppDriver.click;
import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.signIn;
import static com.beltedex.testing.AppDriver.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import com.beltedex.App;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.cocoband.mvp.model.bean.message.SendMessageBean;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.store.cache.UserCache;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import leancloud.standin.LeanCloudServer;

/**
 * The Message tab's jobs in the started app, between two users on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private LeanCloudServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // A new phone: no chat client, conversations or friends kept from an earlier user.
        if (LCChatKit.getInstance().getClient() != null) LCChatKit.getInstance().getClient().close();
        // close() alone leaves the kit's client field set; it is nulled so the next sign-in cannot
        // pick up the earlier user's client.
        java.lang.reflect.Field client = LCChatKit.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(LCChatKit.getInstance(), null);
        // Every cached conversation is deleted so the message list starts empty.
        for (String id : LCIMConversationItemCache.getInstance().getSortedConversationList()) {
            LCIMConversationItemCache.getInstance().deleteConversation(id);
        }
        // Followers are reset so contacts from an earlier test do not show in this one.
        UserCache.getInstance().setFollowers(new ArrayList<ContactItem>());
        // A debounced tap of an earlier test whose re-enabling never ran would swallow the next.
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is static, so it is set on null.
        taps.setAccessible(true);
        taps.set(null, true);
    }

    private void user(String name, String nickName) {
        server.put("_User", "u-" + name, "{\"username\":\"" + name + "\",\"nickName\":\"" + nickName
                + "\",\"email\":\"" + name + "@example.org\"}");
    }

    /** a and b follow each other. */
    private void friends(String a, String b) {
        // Each direction writes a Followee and a Follower row; random keys keep repeated pairs
        // from overwriting each other.
        for (String[] pair : new String[][] {{a, b}, {b, a}}) {
            String pa = pointer(pair[0]);
            String pb = pointer(pair[1]);
            server.put("_Followee", UUID.randomUUID().toString(), "{\"user\":" + pa + ",\"followee\":" + pb + "}");
            server.put("_Follower", UUID.randomUUID().toString(), "{\"user\":" + pb + ",\"follower\":" + pa + "}");
        }
    }

    private String pointer(String name) {
        // The user must already be on the server, because the pointer is the stored row with the
        // pointer fields added; signIn comes before friends() for this reason.
        JsonObject user = server.get("_User", "u-" + name);
        user.addProperty("__type", "Pointer");
        user.addProperty("className", "_User");
        return user.toString();
    }

    /** A conversation of two users on the server, as the other's phone creates it. */
    private String conversation(String by, String with) {
        String id = "c-" + UUID.randomUUID();
        // Marked unique and holding both members, as a two-person chat; the name is the creator's.
        server.put("_Conversation", id, "{\"name\":\"" + by + "\",\"m\":[\"u-" + by + "\",\"u-" + with + "\"],\"unique\":true}");
        return id;
    }

    /** The other user's phone sends a typed message (text or image) into the conversation. */
    private static void send(String conversationId, String from, MessageTypeBean message) {
        SendMessageBean bean = new SendMessageBean();
        bean.conv_id = conversationId;
        bean.from_peer = "u-" + from;
        bean.message = message.toString();
        // A one-element array lets the anonymous callback set the flag that the wait below reads.
        final boolean[] sent = new boolean[1];
        LeanCloudApiClient.getInstance().sendMessage(bean, new ApiCallback() {
            protected void onDone(Object o) {
                sent[0] = true;
            }
        }, null);
        // Blocks until the send is confirmed, so later steps never run ahead of it.
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return sent[0];
            }
        });
    }

    private static MessageTypeBean text(String text) {
        MessageTypeBean message = new MessageTypeBean();
        // Type -1 is text here; images use -2, with the file in _lcfile.
        message._lctype = -1;
        message._lctext = text;
        return message;
    }

    /** A view of the screen with that tag (or of that class, the last one added). */
    private static View view(BandActivity main, String tag, int id) {
        Fragment fragment = null;
        long end = System.currentTimeMillis() + 10000;
        while (fragment == null || fragment.getView() == null) {
            // The last fragment of that class in the manager's list wins, the one shown over an
            // older one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f != null && f.getClass().getSimpleName().equals(tag)) fragment = f;
            }
            // After 10000 ms the loop stops, and the assertion below reports the missing screen.
            if (System.currentTimeMillis() > end) break;
            if (fragment == null || fragment.getView() == null) settle();
        }
        assertNotNull(tag, fragment);
        return fragment.getView().findViewById(id);
    }

    /** Runs the app until the list shows that many rows (10 s at most). */
    private static RecyclerView rows(BandActivity main, String tag, int id, int count) {
        RecyclerView list = (RecyclerView) view(main, tag, id);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != count) && System.currentTimeMillis() < end) {
            settle();
            // The view is fetched again on each pass, since the screen holding it may have been
            // replaced.
            list = (RecyclerView) view(main, tag, id);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // Measured and laid out at 480 by 1600 so every row has a view holder and a position; the
        // avatar comparison below depends on this.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String texts(View row) {
        // Each text is followed by one space, depth first, so a list reads as "B Bob C Carl Z Zed
        // ".
        if (row instanceof TextView) return ((TextView) row).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) all.append(texts(((ViewGroup) row).getChildAt(i)));
        }
        return all.toString();
    }

    private static List<MessageTypeBean> stored(LeanCloudServer server, String conversationId) {
        JsonObject where = new JsonObject();
        where.addProperty("conv_id", conversationId);
        List<MessageTypeBean> messages = new ArrayList<>();
        for (JsonObject m : server.query("_ConversationHistory", where)) {
            // The message body is kept as a JSON string in data and is parsed again here.
            messages.add(new com.google.gson.Gson().fromJson(m.get("data").getAsString(), MessageTypeBean.class));
        }
        return messages;
    }

    @Test
    public void aMessageWhileAwayIsListedWithItsUnreadCountNotifiedOpensTheChatAndCanBeDeleted() throws Exception {
        user("msgbob15", "Bob");
        signIn("msgann15");
        BandActivity main = startMain();
        String id = conversation("msgbob15", "msgann15");
        Thread.sleep(2500); // the phone's client has seen the conversation
        send(id, "msgbob15", text("are you there?"));

        // The list: the conversation with its last message and one unread.
        click(main, R.id.tab_message);
        RecyclerView list = rows(main, "MessageFragment", R.id.rv_friends, 1);
        String row = texts(list.findViewHolderForAdapterPosition(0).itemView);
        // The row must show the last message and an unread count of one.
        assertTrue(row, row.contains("are you there?") && row.contains("1 new"));

        // The notification, tapped, opens the chat with the sender.
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification for the one message.
        assertEquals(1, shown.size());
        assertEquals("are you there?", shadowOf(shown.get(0)).getContentText());
        shown.get(0).contentIntent.send();
        settle();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(BandActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the notification's intent, the way the system would start it.
        BandActivity opened = Robolectric.buildActivity(BandActivity.class, next).setup().get();
        RecyclerView chat = rows(opened, "ChatFragment", R.id.fragment_chat_rv_chat, 1);
        assertTrue(texts(chat).contains("are you there?"));

        // From the list: a tap opens the chat, a long press deletes the conversation.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 1);
        main.onBackPressed();
        settle();
        // The list is fetched again after going back to it.
        list = rows(main, "MessageFragment", R.id.rv_friends, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle();
        // Deleting the only conversation must show the empty view.
        assertEquals(View.VISIBLE, view(main, "MessageFragment", R.id.rl_empty).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
    @Test
    public void contactsWithLetterIndexAndSearchOpenAChatWhereImagesArriveAndTextImageAndVoiceAreSent() throws Exception {
        user("msgbob16", "Bob");
        user("msgzed16", "Zed");
        user("msgcarl16", "Carl");
        signIn("msgann16");
        // Friends are added out of order; the contacts must still be sorted by nickname.
        for (String friend : new String[] {"msgzed16", "msgbob16", "msgcarl16"}) friends("msgann16", friend);
        String id = conversation("msgbob16", "msgann16");
        MessageTypeBean photo = new MessageTypeBean();
        photo._lctype = -2;
        photo._lcfile = new MessageTypeBean.LcFile();
        photo._lcfile.url = server.getUrl() + "/files/bob.png";
        photo._lcfile.metaData = new MessageTypeBean.MetaData();
        photo._lcfile.metaData.width = 64;
        photo._lcfile.metaData.height = 48;
        send(id, "msgbob16", photo);
        shadowOf(App.getInstance()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        BandActivity main = startMain();

        // Contacts sorted by name, with their initials as the index; search filters them.
        click(main, R.id.tab_message);
        view(main, "MessageFragment", R.id.fl_search).performClick();
        RecyclerView contacts = rows(main, "FriendsFragment", R.id.rv_friends, 3);
        assertEquals("B Bob C Carl Z Zed ", texts(contacts));
        ViewGroup letters = (ViewGroup) view(main, "FriendsFragment", R.id.lv_letter);
        assertEquals("B C Z ", texts(letters));
        // Child 2 is the letter Z.
        letters.getChildAt(2).performClick(); // scrolls to Zed
        view(main, "FriendsFragment", R.id.fl_search).performClick();
        ((EditText) view(main, "FriendsFragment", R.id.et_search)).setText("Ze");
        // "Ze" matches by nickname; next, the full mail address must find Carl.
        assertEquals("Z Zed ", texts(rows(main, "FriendsFragment", R.id.rv_friends, 1)));
        ((EditText) view(main, "FriendsFragment", R.id.et_search)).setText("msgcarl16@example.org");
        assertEquals("C Carl ", texts(rows(main, "FriendsFragment", R.id.rv_friends, 1)));
        settle(); // the search tap's click debounce
        view(main, "FriendsFragment", R.id.tv_cancel).performClick();

        // A contact's chat: Bob's photo has arrived.
        rows(main, "FriendsFragment", R.id.rv_friends, 3).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView chat = rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 1);
        // Bob's photo, sent before the app started, must arrive as an image row.
        assertTrue(chat.findViewHolderForAdapterPosition(0) instanceof com.beltedex.cocoband.message.viewholder.LCIMChatItemImageHolder);

        // A text, a photo from the gallery and a held-down voice message go to Bob.
        ViewGroup bar = (ViewGroup) view(main, "ChatFragment", R.id.fragment_chat_inputbottombar);
        ((EditText) bar.getChildAt(3)).setText("nice photo");
        // In the input bar, child 3 is the text field and child 4 sends it; child 0 picks an image
        // and child 2 is held down to record.
        bar.getChildAt(4).performClick();
        chat = rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 2);
        View theirs = chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_item_iv_avatar);
        View mine = chat.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_item_iv_avatar);
        assertTrue(mine.getLeft() + " " + theirs.getLeft(), mine.getLeft() > theirs.getLeft()); // own on the other side

        File picture = new File(App.getContext().getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // These four bytes are the image size checked at the end.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        bar.getChildAt(0).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file is returned as the result of the pick intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 3);

        View talk = bar.getChildAt(2);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The recording path is set by the press, so it is read only after ACTION_DOWN, and the
        // file is written before the release sends it.
        java.lang.reflect.Field recorded = bar.getClass().getDeclaredField("recordPath");
        recorded.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) recorded.get(bar))) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}); // what the microphone gave
        }
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 4);

        // Sent messages may reach the server after their rows show; waits up to 10000 ms for Bob's
        // photo and the three sent.
        long end = System.currentTimeMillis() + 10000;
        while (stored(server, id).size() < 4 && System.currentTimeMillis() < end) settle();
        List<MessageTypeBean> sent = stored(server, id);
        assertEquals(4, sent.size());
        List<Integer> types = new ArrayList<>();
        for (MessageTypeBean m : sent) types.add(m._lctype);
        // Text, image and voice types must all be among the four; Bob's photo is the second -2.
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList(-1, -2, -3)));
        // The sizes 4 and 8 are the byte counts written for the picked image and the recording.
        for (MessageTypeBean m : sent) {
            if (m._lctype == -1) assertEquals("nice photo", m._lctext);
            else assertTrue(m._lcfile.url, m._lcfile.url.startsWith(server.getUrl()));
            if (m._lcattrs != null && m._lctype != -1) assertEquals(m._lctype == -2 ? 4 : 8, m._lcfile.metaData.size); // sent
        }
    }

    @Test
    public void aChatTheUserStartsWithAContactIsListed() throws Exception {
        user("msgcarl17", "Carl");
        user("msgnoname17", ""); // no nickname: listed before Carl
        signIn("msgann17");
        friends("msgann17", "msgcarl17");
        friends("msgann17", "msgnoname17");
        BandActivity main = startMain();
        click(main, R.id.tab_message);
        view(main, "MessageFragment", R.id.fl_search).performClick();
        RecyclerView contacts = rows(main, "FriendsFragment", R.id.rv_friends, 2);
        // The nameless contact gets no letter, so only Carl's C is indexed.
        assertEquals("C ", texts(view(main, "FriendsFragment", R.id.lv_letter)));
        // Position 1 is Carl, because the nameless contact comes first.
        contacts.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewGroup bar = (ViewGroup) view(main, "ChatFragment", R.id.fragment_chat_inputbottombar);
        long end = System.currentTimeMillis() + 10000;
        while (bar.getTag() == null && System.currentTimeMillis() < end) settle(); // the conversation is created
        Thread.sleep(2500); // the phone's client has seen it, still empty
        ((EditText) bar.getChildAt(3)).setText("hello carl");
        bar.getChildAt(4).performClick();
        rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 1);
        // Two back presses leave the chat and then the contacts, back to the message list.
        main.onBackPressed();
        main.onBackPressed();
        String row = texts(rows(main, "MessageFragment", R.id.rv_friends, 1).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row, row.contains("hello carl"));
    }

    @Test
    public void aChatOpenedFromANotificationOverAnotherChatTakesOnlyItsOwnHistory() throws Exception {
        user("msgbob18", "Bob");
        user("msgcarl18", "Carl");
        signIn("msgann18");
        // Both conversations exist before the app starts; only Bob's has a message, so the list
        // shows one row.
        String bob = conversation("msgbob18", "msgann18");
        String carl = conversation("msgcarl18", "msgann18");
        send(bob, "msgbob18", text("from bob"));
        BandActivity main = startMain();
        click(main, R.id.tab_message);
        rows(main, "MessageFragment", R.id.rv_friends, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 1);

        send(carl, "msgcarl18", text("first"));
        send(carl, "msgcarl18", text("second"));
        final NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Carl's messages arrive while Bob's chat is open and must raise a notification.
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return !shadowOf(manager).getAllNotifications().isEmpty();
            }
        });
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        settle();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        // A second activity opened from the notification; its chat and the first one's must not
        // share messages.
        BandActivity opened = Robolectric.buildActivity(BandActivity.class, next).setup().get();
        String chat = texts(rows(opened, "ChatFragment", R.id.fragment_chat_rv_chat, 2));
        assertTrue(chat, chat.indexOf("first") < chat.indexOf("second")); // Carl's, oldest first
        assertTrue(texts(rows(main, "ChatFragment", R.id.fragment_chat_rv_chat, 1)).contains("from bob")); // Bob's kept
    }
}
