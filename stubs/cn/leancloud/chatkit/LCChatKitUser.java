// Stand-in for ChatKit (not served): a messaging user's id and display name.
package cn.leancloud.chatkit;

/**
 * Stand-in for ChatKit's user profile (ChatKit is not served): a messaging user's id (the client
 * id) and display name (the avatar it is given is not kept).
 */
public class LCChatKitUser {
    private final String userId;
    private final String userName;

    public LCChatKitUser(String userId, String userName, String avatarUrl) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
