/*
 * Base sleep filter: it wraps the mobile number in a UserPointer kept in sleepWithOwnUser, which
 * both date filters inherit.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

import com.beltedex.cocoband.mvp.model.entity.UserPointer;

public class SleepUserFilter {
    UserPointer sleepWithOwnUser;


    public SleepUserFilter(String mobileNumber) {
        this.sleepWithOwnUser = new UserPointer(mobileNumber);
    }
}
