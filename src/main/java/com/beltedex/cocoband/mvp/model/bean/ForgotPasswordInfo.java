package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body of a password-reset request.
 */
public class ForgotPasswordInfo {
    /**
     * This is the only field the request carries.
     */
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
