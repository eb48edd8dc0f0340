package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The do-not-disturb schedule: its start and end, their pickers, and a call for the band.
 */
public interface DndScheduleView extends BaseView {

    /**
     * The start and the end each arrive as a single int, not as an hour and minute pair.
     */
    void showStartTime(int start);

    void showEndTime(int end);

    void showDisconnected();

    void pickStartTime();

    void pickEndTime();

}
