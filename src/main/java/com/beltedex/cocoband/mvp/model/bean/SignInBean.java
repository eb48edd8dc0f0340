package com.beltedex.cocoband.mvp.model.bean;

/**
 * A user name and password typed on the sign-in screen.
 */
public class SignInBean {
    /**
     * Holds input only; the setters fill it and nothing here reads it back.
     */
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
