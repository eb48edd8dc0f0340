package com.beltedex.cocoband.mvp.model.bean;

/**
 * A medal: its name, whether the user earned it and the picture shown for it.
 */
public class MedalBean {
    private String medalName;
    /**
     * get is true once the medal is earned, and medalRes is the picture's resource id. They
     * default to false and 0.
     */
    private boolean get;
    private int medalRes;

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public int getMedalRes() {
        return medalRes;
    }

    public void setMedalRes(int medalRes) {
        this.medalRes = medalRes;
    }
}
