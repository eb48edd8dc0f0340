/*
 * Reminder app list: the RemindApp entries with an active flag, a separate enabled switch, or an
 * empty state.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.RemindApp;

import java.util.List;

public interface RemindAppView extends BaseView {

    void showApps(List<RemindApp> apps, boolean active);

    void showEnabled(boolean enabled);

    void showEmpty();

}
