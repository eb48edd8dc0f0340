// Stand-in for the LeanCloud SDK (not served): where its calls go, the app's backend.
package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud Android SDK (not served): where its calls go, the app's backend
 * (the stand-in server in tests and at the app's start).
 */
public class AVOSCloud {

    private static String server;

    public static void setServer(String url) {
        server = url;
    }

    public static String getServer() {
        return server;
    }
}
