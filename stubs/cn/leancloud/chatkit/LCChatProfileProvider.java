// Stand-in for ChatKit (not served): where the app gives the names behind client ids.
package cn.leancloud.chatkit;

import java.util.List;

/**
 * Stand-in for ChatKit's profile source (ChatKit is not served): the app tells ChatKit the names
 * and avatars behind client ids.
 */
public interface LCChatProfileProvider {
    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack profilesCallBack);
}
