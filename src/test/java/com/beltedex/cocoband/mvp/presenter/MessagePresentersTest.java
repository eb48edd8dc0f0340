/*
 * Tests the chat and friends presenters against a LeanCloudServer. setUp puts ann and bob on both
 * the server and the phone under random objectIds and signs ann in. follows writes a matching
 * _Followee and _Follower pair, whose pointers are the full user JSON marked as _User pointers.
 * openChat attaches a FakeChat and opens a conversation with a peer id. It waits until both the
 * conversation and its message history are shown before returning the conversation id. The friends
 * test then feeds the fetched contacts to ContactsAdapter to check the sorting and the letter
 * index.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltedex.App;
import com.beltedex.cocoband.message.adapter.ContactsAdapter;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationCreateResultBean;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.ChatView;
import com.beltedex.cocoband.mvp.view.FriendsView;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import leancloud.standin.LeanCloudServer;

@RunWith(RobolectricTestRunner.class)
public class MessagePresentersTest {

    private LeanCloudServer server;
    private String ann;
    private String bob;

    /** A chat screen that keeps what it is shown. */
    static class FakeChat implements ChatView {
        /**
         * Both fields stay null until they are shown, and openChat waits on exactly that.
         */
        ConversationCreateResultBean created;
        List<ChatMessageBean> messages;

        public void showConversation(ConversationCreateResultBean bean) {
            created = bean;
        }

        public void showChatEvent(Conversation post) {
        }

        public void showMessages(List<ChatMessageBean> list) {
            messages = list;
        }

        public void dismissLoading() {
        }
    }

    @Before
    public void setUp() {
        server = Backend.server();
        ann = user("ann");
        bob = user("bob");
        SettingsStore.setUsername("ann");
    }

    /** A user on the server and on the phone, with a new objectId. */
    private String user(String name) {
        // A random UUID, so each call gives a new id even when a name is repeated.
        String id = UUID.randomUUID().toString();
        server.put("_User", id, "{\"username\":\"" + name + "\"}");
        User user = new User();
        user.setUsername(name);
        user.setObjectId(id);
        DataManager.getInstance().saveUser(user);
        return id;
    }

    /** a follows b (pointers carry the user's names, as the app writes them). */
    private void follows(String a, String b) {
        String pa = pointer(a);
        String pb = pointer(b);
        // One follow writes both directions: a _Followee record owned by a and a _Follower record
        // owned by b.
        server.put("_Followee", UUID.randomUUID().toString(), "{\"user\":" + pa + ",\"followee\":" + pb + "}");
        server.put("_Follower", UUID.randomUUID().toString(), "{\"user\":" + pb + ",\"follower\":" + pa + "}");
    }

    private String pointer(String id) {
        com.google.gson.JsonObject user = server.get("_User", id);
        // The stored user fields become a pointer once __type and className are added.
        user.addProperty("__type", "Pointer");
        user.addProperty("className", "_User");
        return user.toString();
    }

    /** Opens the signed-in user's chat with a peer and returns the conversation id. */
    private static String openChat(String peer) {
        final FakeChat view = new FakeChat();
        ChatPresenter presenter = new ChatPresenter();
        presenter.attachView(view);
        // The peer is given as an objectId, not a username.
        presenter.openConversation(peer);
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return view.created != null && view.messages != null; // and its history
            }
        });
        // Detached before returning, so each openChat leaves no presenter attached.
        presenter.detachView();
        return view.created.objectId;
    }

    @Test
    public void aConversationCreatedBetweenTwoUsersIsTheOneOfBoth() {
        String id = openChat(bob);
        // The conversation's m field lists ann, who opened it, first and then bob.
        assertEquals("[\"" + ann + "\",\"" + bob + "\"]", server.get("_Conversation", id).get("m").toString());
        Conversation kept = DataManager.getInstance().findConversationByPeer(bob);
        assertEquals("[" + ann + ", " + bob + "]", kept.getMembers());
        // A newly created conversation has no last message.
        assertNull(kept.getLastMessage());

        // Bob, on a phone that knows no conversation yet, gets the same one.
        App.getDaoSession().getConversationDao().deleteAll();
        SettingsStore.setUsername("bob");
        assertEquals(id, openChat(ann));
    }

    @Test
    public void contactsAreFriendsSortedByNameWithALetterIndex() {
        String carol = user("carol");
        String wei = user("wei");
        String zoe = user("zoe");
        // Overwrites wei's server record to add the nickname 张伟 before the follows are written, so
        // the pointers carry it.
        server.put("_User", wei, "{\"username\":\"wei\",\"nickName\":\"张伟\"}");
        for (String friend : new String[] {zoe, wei, bob, carol}) {
            follows(ann, friend);
            // Each of the four follows ann and is followed back.
            follows(friend, ann);
        }
        // dan only follows ann, so he is not a friend and the expected count stays at 4.
        follows(user("dan"), ann);

        final List<ContactItem> friends = new ArrayList<>();
        FriendsPresenter presenter = new FriendsPresenter();
        presenter.attachView(new FriendsView() {
            public void showFriends(List<ContactItem> list) {
                friends.addAll(list);
            }

            public void showMoreFriends(List<ContactItem> list) {
            }

            public void showEmpty() {
            }
        });
        presenter.fetchFriends();
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return !friends.isEmpty();
            }
        });
        presenter.detachView();

        ContactsAdapter adapter = new ContactsAdapter();
        adapter.updateContacts(friends);
        List<String> names = new ArrayList<>();
        // The names come from user.userName, and wei's row shows 张伟.
        for (ContactItem item : adapter.getData()) names.add(item.user.userName);
        assertEquals(4, names.size());
        // 张伟 is filed under z and sorts between carol and zoe.
        assertEquals("[bob, carol, 张伟, zoe]", names.toString());
        // z first appears at position 2, which is 张伟's row.
        assertEquals(Integer.valueOf(2), adapter.getLetterPositions().get('z'));
        // Only the first row of each letter shows its initial; zoe shares z with 张伟, so her
        // initial is hidden.
        assertTrue(adapter.getData().get(2).initialVisible && !adapter.getData().get(3).initialVisible);
    }
}
