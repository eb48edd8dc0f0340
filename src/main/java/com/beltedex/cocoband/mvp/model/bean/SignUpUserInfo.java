/*
 * Holds the profile fields with both getters and setters for the body data, while the three goals
 * are write-only. Its Birthday, unlike the sign-up one, also has getIso, so the stored birthday
 * can be read back. Primitive fields default to 0 when unset.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body of a user-info update: the profile as the server keeps it, with the birthday as a
 * LeanCloud Date.
 */
public class SignUpUserInfo {
    private String nickName;
    private int sex;
    /**
     * The field is null until setBirthday runs, so getBirthday().getIso() throws a
     * NullPointerException on a fresh instance.
     */
    private Birthday birthday;
    private double height;
    private double weight;
    private int unit;
    private int walkTarget;
    private int sleepTarget;
    private double weightTarget;

    /**
     * A LeanCloud Date value: {"__type": "Date", "iso": "..."}.
     */
    public static class Birthday {
        /**
         * Fixed to "Date" at construction, and no setter changes it.
         */
        private String __type = "Date";
        private String iso;

        public void setIso(String iso) {
            this.iso = iso;
        }

        public String getIso() {
            return iso;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * The goal setters have no matching getters, so the goals can be written for sending but not
     * read back from this object.
     */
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
