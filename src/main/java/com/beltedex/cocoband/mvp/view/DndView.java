/*
 * Do-not-disturb screen callbacks: the whole DNDSettings, the on/off switch, and a saved
 * confirmation.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.DNDSettings;

public interface DndView extends BaseView {

    void showSettings(DNDSettings settings);

    void setEnabled(boolean enabled);

    void showSaved();

}
