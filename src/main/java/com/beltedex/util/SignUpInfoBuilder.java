/*
 * Builds SignUpUserInfo objects from the current UserProfile held by DataManager. Each method
 * copies the walk, sleep and weight targets, sex, unit, nickname, weight, height and birthday, and
 * replaces one or two of them with its arguments. Every method formats the birthday through
 * DateUtils with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and wraps it in a
 * SignUpUserInfo.Birthday.
 */
package com.beltedex.util;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.SignUpUserInfo;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;

/**
 * 注册的信息管理类
 */

public class SignUpInfoBuilder {

    /**
     * Copies every field from the profile and replaces only the nickname with username.
     */
    public static SignUpUserInfo createSignUpInfo(String username) {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        Integer unit = profile.getUnit();
        Integer sex = profile.getSex();
        SignUpUserInfo info = new SignUpUserInfo();
        info.setWalkTarget(profile.getWalkTarget());
        info.setSleepTarget(profile.getSleepTarget());
        info.setWeightTarget(profile.getWeightTarget());
        info.setUnit(unit);
        info.setSex(sex);
        info.setNickName(username);
        info.setWeight(profile.getWeight());
        info.setHeight(profile.getHeight());

        // In date-pattern syntax the quoted 'T' and 'Z' are literal characters, not an offset
        // computed from the value.
        String iso2 = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", profile.getBirthday());
        SignUpUserInfo.Birthday birthday = new SignUpUserInfo.Birthday();
        birthday.setIso(iso2);
        info.setBirthday(birthday);
        return info;
    }

    /**
     * Replaces only the sex, which it derives from the localized gender label; gender must not be
     * null, because equals is called on it.
     */
    public static SignUpUserInfo createSignUpInfoByGender(String gender) {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        Integer unit = profile.getUnit();
        SignUpUserInfo info = new SignUpUserInfo();
        info.setUnit(unit);

        // Only an exact match with the localized "male" string gives 0; every other label,
        // including an empty one, gives 1.
        if (gender.equals(App.getContext().getString(R.string.male))) {
            info.setSex(0);
        } else {
            info.setSex(1);
        }
        info.setWalkTarget(profile.getWalkTarget());
        info.setSleepTarget(profile.getSleepTarget());
        info.setWeightTarget(profile.getWeightTarget());
        info.setNickName(profile.getNickName());
        info.setWeight(profile.getWeight());
        info.setHeight(profile.getHeight());
        String iso2 = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", profile.getBirthday());
        SignUpUserInfo.Birthday birthday = new SignUpUserInfo.Birthday();
        birthday.setIso(iso2);
        info.setBirthday(birthday);
        return info;
    }

    /**
     * Takes both height and unit from the arguments, so the height goes out with the unit passed
     * beside it and not with the profile's unit; the other fields come from the profile.
     */
    public static SignUpUserInfo createSignUpInfoWithHeight(double height, int unit) {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        Integer sex = profile.getSex();
        Double weight = profile.getWeight();
        SignUpUserInfo info = new SignUpUserInfo();
        info.setWalkTarget(profile.getWalkTarget());
        info.setSleepTarget(profile.getSleepTarget());
        info.setWeightTarget(profile.getWeightTarget());
        info.setHeight(height);
        info.setUnit(unit);
        info.setSex(sex);
        info.setWeight(weight);
        info.setNickName(profile.getNickName());
        String iso2 = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", profile.getBirthday());
        SignUpUserInfo.Birthday birthday = new SignUpUserInfo.Birthday();
        birthday.setIso(iso2);
        info.setBirthday(birthday);
        return info;
    }

    /**
     * Counterpart of the height variant: weight and unit come from the arguments, and height and
     * the other fields come from the profile.
     */
    public static SignUpUserInfo createSignUpInfoWithWeight(double weight, int unit) {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        Integer sex = profile.getSex();
        Double height = profile.getHeight();
        SignUpUserInfo info = new SignUpUserInfo();
        info.setWalkTarget(profile.getWalkTarget());
        info.setSleepTarget(profile.getSleepTarget());
        info.setWeightTarget(profile.getWeightTarget());
        info.setWeight(weight);
        info.setUnit(unit);
        info.setSex(sex);
        info.setHeight(height);
        info.setNickName(profile.getNickName());
        String iso2 = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", profile.getBirthday());
        SignUpUserInfo.Birthday birthday = new SignUpUserInfo.Birthday();
        birthday.setIso(iso2);
        info.setBirthday(birthday);
        return info;
    }

    /**
     * Replaces only the birthday and formats the given epoch milliseconds with the same pattern
     * the other builders use.
     */
    public static SignUpUserInfo createSignUpInfoWithBirthday(long timeMillis) {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        Integer sex = profile.getSex();
        Integer unit = profile.getUnit();
        String iso2 = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timeMillis);
        SignUpUserInfo info = new SignUpUserInfo();
        SignUpUserInfo.Birthday birthday = new SignUpUserInfo.Birthday();
        birthday.setIso(iso2);
        info.setWalkTarget(profile.getWalkTarget());
        info.setSleepTarget(profile.getSleepTarget());
        info.setWeightTarget(profile.getWeightTarget());
        info.setBirthday(birthday);
        info.setSex(sex);
        info.setUnit(unit);
        info.setNickName(profile.getNickName());
        info.setWeight(profile.getWeight());
        info.setHeight(profile.getHeight());
        return info;
    }
}
