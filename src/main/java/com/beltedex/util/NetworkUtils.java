package com.beltedex.util;

import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.UserProfile;

/**
 * Helpers the screens share: the signed-in user's unit system.
 */
public class NetworkUtils {

    /**
     * True when the signed-in user measures in metric units (unit 0), or when no one is signed in.
     */
    public static boolean isMetric() {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        return profile == null || profile.getUnit() == 0;
    }
}
