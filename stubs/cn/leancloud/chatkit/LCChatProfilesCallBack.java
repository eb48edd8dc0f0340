// Stand-in for ChatKit (not served): the answer to a profile request.
package cn.leancloud.chatkit;

import java.util.List;

/**
 * Stand-in for ChatKit's answer to a profile request (ChatKit is not served).
 */
public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}
