/*
 * Profile screen: the nickname, then the saving, saved or failed states.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

public interface ProfileView extends BaseView {

    void showNickname(String nickname);

    void showSaving();

    void showSaved();

    void showFailure();
}
