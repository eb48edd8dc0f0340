package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for editing a text and saving it.
 */
public interface EditView extends BaseView {

    void showText(String text);

    void showSaving();

    void showSaved();

}
