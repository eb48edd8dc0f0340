package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud messaging SDK's client (not served): one signed-in user's
 * connection to the messaging service.
 */
public class AVIMClient {
    private final String clientId;

    public AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
