package cn.leancloud.chatkit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * Stand-in for LeanCloud's ChatKit (not served): holds the signed-in user's messaging client.
 */
public class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();
    private AVIMClient client;

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /**
     * The open client, or null before open() and after the user leaves.
     */
    public AVIMClient getClient() {
        return client;
    }

    public void open(String clientId, AVIMClientCallback callback) {
        if (clientId == null) {
            callback.done(null, new AVIMException("no client id"));
            return;
        }
        client = new AVIMClient(clientId);
        callback.done(client, null);
    }
}
