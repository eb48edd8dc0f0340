package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's error: LeanCloud's error code and text.
 */
public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
