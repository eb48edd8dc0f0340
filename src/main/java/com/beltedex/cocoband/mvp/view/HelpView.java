package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Shows the answer to the tapped question, by its position.
 */
public interface HelpView extends BaseView {

    /**
     * The position is the ItemClickEvent type that UseHelpPresenter forwards.
     */
    void showAnswer(int position);

}
