package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The firmware screen: the band's version, the check for a newer one, the update and the beta
 * programme.
 */
public interface UpdateFirmwareView extends BaseView {

    void showDeviceIcon(int deviceType);

    /** The band is not connected. */
    void showDisconnected();

    /** No band is bound. */
    void showUnbound();

    /** The band is ready and nothing is running. */
    void showConnected();

    void showChecking();

    void showNoNewVersion();

    void showNewVersionState();

    void showCheckVersionFailed();

    /**
     * Takes tag 67's String payload. appendPatchVersion adds tag 87's String to it.
     */
    void showCurrentVersion(String version);

    void appendPatchVersion(String version);

    void showFirmwareVersionFailed();

    void showBatteryTooLow();

    void showBatteryFailed();

    /** Update progress in percent. */
    void showUpdateProgress(int progress);

    void showUpdateSuccess();

    /** The update failed. */
    void showUpdateFailed();

    void showDownloadFailed();

    void showNetworkError();

    void showServerBusy();

    /**
     * This is separate from showServerBusy, which the presenter calls for tag 29.
     */
    void showServerBusyState();

    /**
     * Called before the beta validity check is sent.
     */
    void disableBetaButton();

    /**
     * isBeta is the Boolean payload of tag 79.
     */
    void showJoinBetaButton(boolean isBeta);

    /** The answer to joining the beta programme. */
    void showBetaJoined(boolean joined);

    /** The answer to leaving the beta programme. */
    void showBetaLeft(boolean left);

    void showUnknownError();
}
