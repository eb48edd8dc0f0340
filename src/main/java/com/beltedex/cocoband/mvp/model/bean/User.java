package com.beltedex.cocoband.mvp.model.bean;

/**
 * A LeanCloud user as the REST API sends and takes it. Fields left null are not part of an
 * update.
 */
public class User {
    private String objectId;
    private String sessionToken;
    private String username;
    private String password;
    private String email;
    private String nickName;
    private String avatar;
    private Integer sex;
    private BirthdayBean birthday;
    private Double height;
    private Double weight;
    private Integer unit;
    private String appVersion;
    private Long beginSportTimestamp;
    private Integer walkTarget;
    private Integer sleepTarget;
    private Double weightTarget;
    private Float distanceTarget;
    private Double totalDistance;
    private Integer totalWalkCount;
    private String updatedAt;

    /**
     * A LeanCloud Date value: {"__type": "Date", "iso": "..."}.
     */
    public static class BirthdayBean {
        private String __type = "Date";
        private String iso;

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public BirthdayBean getBirthday() {
        return birthday;
    }

    public void setBirthday(BirthdayBean birthday) {
        this.birthday = birthday;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBeginSportTimestamp(Long beginSportTimestamp) {
        this.beginSportTimestamp = beginSportTimestamp;
    }

    public Integer getWalkTarget() {
        return walkTarget;
    }

    public void setWalkTarget(Integer walkTarget) {
        this.walkTarget = walkTarget;
    }

    public Integer getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(Integer sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public Double getWeightTarget() {
        return weightTarget;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }

    public Float getDistanceTarget() {
        return distanceTarget;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public Integer getTotalWalkCount() {
        return totalWalkCount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
