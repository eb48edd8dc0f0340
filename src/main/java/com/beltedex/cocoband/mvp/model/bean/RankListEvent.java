package com.beltedex.cocoband.mvp.model.bean;

/**
 * Tells the leaderboard that new activity came from the band; type 0 after a heart-rate sync.
 */
public class RankListEvent {
    /**
     * The class has no getter, so receivers learn only that the event was posted.
     */
    private int type;

    public RankListEvent(int type) {
        this.type = type;
    }
}
