package com.beltedex.cocoband.holder.event;

import com.beltedex.cocoband.mvp.model.bean.DataList;
import com.beltedex.cocoband.mvp.model.bean.User;

/**
 * Users found: the latest active ones, or those a search matched.
 */
public class ActiveUsersEvent {
    public final DataList<User> data;

    /**
     * Keeps the list it is given, so later changes to that list show here.
     */
    public ActiveUsersEvent(DataList<User> data) {
        this.data = data;
    }
}
