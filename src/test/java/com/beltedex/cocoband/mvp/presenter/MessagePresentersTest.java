package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltedex.App;
import com.beltedex.cocoband.message.adapter.ContactsAdapter;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationCreateResultBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.cocoband.mvp.model.bean.message.SendMessageBean;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.ChatView;
import com.beltedex.cocoband.mvp.view.FriendsView;
import com.beltedex.cocoband.mvp.view.RankListView;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.Conversation;
import com.google.gson.Gson;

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

        public void showLoading() {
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
        server.put("_Followee", UUID.randomUUID().toString(), "{\"user\":" + pa + ",\"followee\":" + pb + "}");
        server.put("_Follower", UUID.randomUUID().toString(), "{\"user\":" + pb + ",\"follower\":" + pa + "}");
    }

    private String pointer(String id) {
        com.google.gson.JsonObject user = server.get("_User", id);
        user.addProperty("__type", "Pointer");
        user.addProperty("className", "_User");
        return user.toString();
    }

    /** Opens the signed-in user's chat with a peer and returns the conversation id. */
    private static String openChat(String peer) {
        final FakeChat view = new FakeChat();
        ChatPresenter presenter = new ChatPresenter();
        presenter.attachView(view);
        presenter.openConversation(peer);
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return view.created != null && view.messages != null; // and its history
            }
        });
        presenter.start();
        return view.created.objectId;
    }

    private void send(String conversationId, String from, String text) {
        SendMessageBean bean = new SendMessageBean();
        bean.conv_id = conversationId;
        bean.from_peer = from;
        MessageTypeBean message = new MessageTypeBean();
        message._lctype = -1;
        message._lctext = text;
        bean.message = message.toString();
        final boolean[] sent = new boolean[1];
        LeanCloudApiClient.getInstance().sendMessage(bean, new ApiCallback() {
            protected void done0(Object o) {
                sent[0] = true;
            }
        }, null);
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return sent[0];
            }
        });
    }

    @Test
    public void aConversationCreatedBetweenTwoUsersIsTheOneOfBoth() {
        String id = openChat(bob);
        assertEquals("[\"" + ann + "\",\"" + bob + "\"]", server.get("_Conversation", id).get("m").toString());
        Conversation kept = DataManager.getInstance().findConversationByPeer(bob);
        assertEquals("[" + ann + ", " + bob + "]", kept.getMembers());
        assertNull(kept.getLastMessage());

        // Bob, on a phone that knows no conversation yet, gets the same one.
        App.getDaoSession().getConversationDao().deleteAll();
        SettingsStore.setUsername("bob");
        assertEquals(id, openChat(ann));
    }

    @Test
    public void aMessageSentByOneIsListedWithItsTextForTheOther() {
        String id = openChat(bob);
        send(id, ann, "hello bob");

        final String id2 = id;
        App.getDaoSession().getConversationDao().deleteAll();
        SettingsStore.setUsername("bob");
        final List<Conversation> shown = new ArrayList<>();
        MessagePresenter presenter = new MessagePresenter();
        presenter.attachView(new RankListView() {
            public void showRankList(ArrayList list) {
                for (Object c : list) {
                    if (id2.equals(((Conversation) c).getName())) shown.add((Conversation) c);
                }
            }

            public void showEmpty() {
            }
        });
        presenter.loadConversations();
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return !shown.isEmpty();
            }
        });
        presenter.start();
        assertEquals("hello bob", new Gson().fromJson(shown.get(0).getLastMessage(), MessageTypeBean.class)._lctext);
    }

    @Test
    public void theOtherOpeningTheChatSeesTheMessageAndKeepsItAsTheLastOne() throws InterruptedException {
        String id = openChat(bob);
        send(id, ann, "first");
        send(id, ann, "second");
        // History is asked for up to the phone's time; the server's clock may run a few ms ahead.
        Thread.sleep(50);

        SettingsStore.setUsername("bob");
        final FakeChat view = new FakeChat();
        ChatPresenter presenter = new ChatPresenter();
        presenter.attachView(view);
        presenter.openConversation(ann);
        Backend.await(new Backend.Condition() {
            public boolean met() {
                return view.messages != null;
            }
        });
        presenter.start();
        assertEquals(2, view.messages.size());
        assertEquals(ann, view.messages.get(1).from);
        String last = DataManager.getInstance().findConversationByPeer(ann).getLastMessage();
        assertEquals("second", new Gson().fromJson(last, MessageTypeBean.class)._lctext);
    }

    @Test
    public void contactsAreFriendsSortedByNameWithALetterIndex() {
        String carol = user("carol");
        String wei = user("wei");
        String zoe = user("zoe");
        server.put("_User", wei, "{\"username\":\"wei\",\"nickName\":\"张伟\"}");
        for (String friend : new String[] {zoe, wei, bob, carol}) {
            follows(ann, friend);
            follows(friend, ann);
        }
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
        presenter.start();

        ContactsAdapter adapter = new ContactsAdapter();
        adapter.updateContacts(friends);
        List<String> names = new ArrayList<>();
        for (ContactItem item : adapter.getData()) names.add(item.user.userName);
        assertEquals(4, names.size());
        assertEquals("[bob, carol, 张伟, zoe]", names.toString());
        assertEquals(Integer.valueOf(2), adapter.getLetterPositions().get('z'));
        assertTrue(adapter.getData().get(2).initialVisible && !adapter.getData().get(3).initialVisible);
    }
}
