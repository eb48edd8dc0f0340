/*
 * Builds a sign-up request through setters only, with no getters, so only whatever serializes it
 * reads the fields back. The primitive fields default to 0 and cannot be left out the way null
 * ones can, so every measure and goal has some value even if its setter never ran. The birthday
 * and the strings stay null until set.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body of a sign-up: the account and the body data and goals the new user starts with.
 */
public class SignUpInfo {
    private String username;
    private String password;
    private String email;
    private String nickName;
    private int sex;
    /**
     * Birthday is a nested object rather than a string or timestamp, so it goes out as an object
     * with its own type marker and ISO text.
     */
    private Birthday birthday;
    private double height;
    private double weight;
    private int unit;
    private String appVersion;
    private long beginSportTimestamp;
    private int walkTarget;
    private int sleepTarget;
    private double weightTarget;

    /**
     * A LeanCloud Date value: {"__type": "Date", "iso": "..."}.
     */
    public static class Birthday {
        /**
         * Set at construction, so each new Birthday already carries the "Date" marker and only iso
         * needs setting.
         */
        private String __type = "Date";
        private String iso;

        public void setIso(String iso) {
            this.iso = iso;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBeginSportTimestamp(long beginSportTimestamp) {
        this.beginSportTimestamp = beginSportTimestamp;
    }

    public void setWalkTarget(int walkTarget) {
        this.walkTarget = walkTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }
}
