/*
 * Supplies chat-kit user profiles from the local UserCache, as a lazily created process-wide
 * singleton. fetchProfiles does not filter by the requested ids: it returns the current user
 * followed by every cached follower, then reports success synchronously through the callback.
 */
package com.beltedex.cocoband.message;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.store.cache.UserCache;
import com.beltedex.watchassistant.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class MessageProfileProvider implements LCChatProfileProvider {

    private static MessageProfileProvider instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized MessageProfileProvider getInstance() {
        if (instance == null) {
            instance = new MessageProfileProvider();
        }
        return instance;
    }

    private MessageProfileProvider() {}

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack callBack) {
        ArrayList<FollowerBean> followerBeans = UserCache.getInstance().getFollowers();

        List<LCChatKitUser> users = new ArrayList<>();

        UserProfile me = UserCache.getInstance().getCurrentUser();
        users.add(new LCChatKitUser(me.getObjectId(), me.getUsername(), me.getAvatar()));
        for (int i=0; i<followerBeans.size();i++) {
            FollowerBean follower = followerBeans.get(i);
            // A follower's nickname is used when not null, otherwise the username; the current
            // user is always listed under the username.
            users.add(new LCChatKitUser(follower.objId, follower.nickName!=null?follower.nickName:follower.userName, follower.avatar));
        }

        callBack.done(users, null);
    }

}
