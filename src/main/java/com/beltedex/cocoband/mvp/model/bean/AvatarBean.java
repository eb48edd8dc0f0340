package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body that sets a user's avatar address.
 */
public class AvatarBean {
    /**
     * The field name is the key the server receives.
     */
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
