package com.beltedex.cocoband.mvp.model.store.cache;

import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the chat screens know while the app runs: the signed-in user and the friends last
 * loaded from the server.
 */
public class UserCache {

    private static UserCache instance;
    private final ArrayList<FollowerBean> followers = new ArrayList<>();

    /**
     * Created on first call; synchronized so two threads starting at once still share one cache.
     */
    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public UserProfile getCurrentUser() {
        return DataManager.getInstance().getUserProfile();
    }

    /**
     * Hands out a copy, so callers can iterate or change it without holding the lock or altering
     * the cache.
     */
    public synchronized ArrayList<FollowerBean> getFollowers() {
        return new ArrayList<>(followers);
    }

    /**
     * Keeps the friends of a contact list in place of the ones kept before.
     */
    public synchronized void setFollowers(List<ContactItem> friends) {
        // Cleared first, so friends missing from the new list are dropped. An empty list leaves no
        // followers.
        followers.clear();
        for (ContactItem item : friends) {
            followers.add(item.user);
        }
    }
}
