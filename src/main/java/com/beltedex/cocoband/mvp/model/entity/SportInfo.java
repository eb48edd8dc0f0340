package com.beltedex.cocoband.mvp.model.entity;

/**
 * A day's activity as the server keeps it (class SportInfo); distance in metres.
 */
public class SportInfo {
    public long distance;
    public long timestamp;
    public int walkTarget;
    public int finishWalkTarget;
    public int caloriesTotalNumber;
    public int walkTotalCount;
    /**
     * syncTodayRank reads this pointer's objectId to tell whose record it is.
     */
    public UserPointer sportInfoWithUser;
    public String deviceBleMacAddress;
    public String deviceType;
}
