// Stand-in for ChatKit (not served): holds the user's messaging client and the profile provider.
package cn.leancloud.chatkit;

import cn.leancloud.chatkit.handler.LCIMMessageHandler;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * Stand-in for LeanCloud's ChatKit (not served): holds the signed-in user's messaging client,
 * which hands what it hears to ChatKit's message handler, and the app's profile provider.
 */
public class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();
    private AVIMClient client;
    private LCChatProfileProvider profileProvider;

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    public void setProfileProvider(LCChatProfileProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return profileProvider;
    }

    /**
     * The open client, or null before open() and after the user leaves.
     */
    public AVIMClient getClient() {
        return client;
    }

    /**
     * Opens the client of that user (the one already open for the same user is kept) and starts
     * listening for messages.
     */
    public void open(String clientId, AVIMClientCallback callback) {
        if (clientId == null) {
            callback.done(null, new AVIMException("no client id"));
            return;
        }
        if (client == null || !clientId.equals(client.getClientId())) {
            if (client != null) client.close();
            client = new AVIMClient(clientId);
            client.setMessageHandler(new LCIMMessageHandler());
            client.start();
        }
        // This stub answers at once with the client, without opening it on a server, unlike
        // ChatKit, whose open calls back only after AVIMClient's open completes.
        callback.done(client, null);
    }
}
