package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

import java.util.List;

/**
 * Callbacks for the sign-up profile step: errors, the converted height and weight, loading.
 */
public interface SetUserInfoView extends BaseView {

    void showError(String error);

    void showReason(String reason);

    void showWeight(float weight);

    /**
     * The feet, then the inches.
     */
    void showHeightInFeet(List<Integer> feetAndInches);

    /**
     * Height in centimetres. showHeightInFeet takes the imperial form.
     */
    void showHeightInCm(float height);

    void dismissLoading();

    void showNetworkError();

}
