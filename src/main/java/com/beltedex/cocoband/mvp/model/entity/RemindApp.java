package com.beltedex.cocoband.mvp.model.entity;

import android.content.pm.ResolveInfo;

/**
 * An app whose notifications can be passed on to the band, and whether they are.
 */
public class RemindApp {
    /**
     * Identifies the app; it is null until set.
     */
    private ResolveInfo resolveInfo;
    /**
     * False by default, so a new entry passes nothing on until switched on.
     */
    private boolean remind;

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
