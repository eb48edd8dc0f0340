package com.beltedex.cocoband.mvp.model.bean;

/**
 * When the server last changed a user (ISO date).
 */
public class UpdatedAtBean {
    /**
     * Nothing in this class sets it, so it is null until filled from outside.
     */
    private String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }
}
