package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

import java.util.List;

/**
 * Shows a list of watches, or an empty state when there are none.
 */
public interface WatchListView extends BaseView {

    void showWatches(List<com.beltedex.watchassistant.DBWeight> ringList);

    void showEmpty();

}
