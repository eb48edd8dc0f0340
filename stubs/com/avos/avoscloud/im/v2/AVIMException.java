// Stand-in for the LeanCloud messaging SDK (not served): its error.
package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud messaging SDK's error (the SDK is not served).
 */
public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}
