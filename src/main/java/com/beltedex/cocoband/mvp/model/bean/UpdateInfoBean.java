/*
 * An immutable value, built once through its constructor and read through getters. There are no
 * setters, so changing any value means building a new instance.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * What the second sign-up step collected: the account from the first step and the body data as
 * typed (height and weight as shown, with their unit).
 */
public class UpdateInfoBean {
    private String userName;
    private String password;
    private String email;
    private String nickName;
    private int sex;
    /**
     * birthday is a plain long here, while SignUpInfo takes a Birthday object with ISO text, so
     * moving it across needs a conversion.
     */
    private long birthday;
    /**
     * Height and weight are strings, so they must be parsed before they can fill SignUpInfo's
     * double fields.
     */
    private String height;
    private String weight;
    private int unit;

    public UpdateInfoBean(String userName, String password, String email, String nickName, int sex,
                          long birthday, String height, String weight, int unit) {
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.unit = unit;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public int getUnit() {
        return unit;
    }
}
