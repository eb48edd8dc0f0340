/*
 * A write-only credentials pair: both fields are set here but never read, and each holds null
 * until its setter runs.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body of a log-in request.
 */
public class LoginInfo {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
