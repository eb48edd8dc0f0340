/*
 * Holds three reminder switches plus a schedule switch with its start and end, each exposed
 * through a plain getter and setter with no checks. All fields are primitives, so a new instance
 * starts with every switch false and both times at 0.
 */
package com.beltedex.cocoband.mvp.model.entity;

/**
 * Do-not-disturb: which reminders it silences and its schedule (minutes of the day).
 */
public class DNDSettings {
    private boolean messageRemindStatus;
    private boolean screenRemindStatus;
    private boolean vibrationRemindStatus;
    private boolean scheduledStatus;
    /**
     * Nothing here limits start or end to a day's minutes (0 to 1439) or puts them in order, so an
     * end before the start, such as 1320 to 420, is kept as given.
     */
    private int scheduledStartTime;
    private int scheduledEndTime;

    public boolean getMessageRemindStatus() {
        return messageRemindStatus;
    }

    public void setMessageRemindStatus(boolean messageRemindStatus) {
        this.messageRemindStatus = messageRemindStatus;
    }

    public boolean getScreenRemindStatus() {
        return screenRemindStatus;
    }

    public void setScreenRemindStatus(boolean screenRemindStatus) {
        this.screenRemindStatus = screenRemindStatus;
    }

    public boolean getVibrationRemindStatus() {
        return vibrationRemindStatus;
    }

    public void setVibrationRemindStatus(boolean vibrationRemindStatus) {
        this.vibrationRemindStatus = vibrationRemindStatus;
    }

    public boolean getScheduledStatus() {
        return scheduledStatus;
    }

    public void setScheduledStatus(boolean scheduledStatus) {
        this.scheduledStatus = scheduledStatus;
    }

    public int getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(int scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public int getScheduledEndTime() {
        return scheduledEndTime;
    }

    public void setScheduledEndTime(int scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }
}
