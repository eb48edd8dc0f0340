/*
 * Describes one user in a follower list through public fields: ids, names, avatar, a request count
 * and a friend flag.
 */
package com.beltedex.cocoband.mvp.model.bean;

import com.base.BaseBean;

public class FollowerBean extends BaseBean{
    public String objId;
    public String userName;
    public String nickName;
    public String avatar;
    public int requestCount;
    public boolean isFriend;
}
