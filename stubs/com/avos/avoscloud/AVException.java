// Stand-in for the LeanCloud SDK (not served): an error with LeanCloud's text.
package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's error: LeanCloud's error code and text.
 */
public class AVException extends Exception {
    /** The code is taken as LeanCloud gives it; only the text is kept. */
    public AVException(int code, String message) {
        super(message);
    }
}
