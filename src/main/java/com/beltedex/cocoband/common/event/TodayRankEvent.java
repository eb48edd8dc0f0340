package com.beltedex.cocoband.common.event;

/**
 * Today's ranks are in LeaderBoardPresenter.rankList.
 */
public class TodayRankEvent {
}
