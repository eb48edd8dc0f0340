/*
 * Blood-pressure filter that holds only bloodPressureWithUser, a UserPointer built from the given
 * mobile number.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

import com.beltedex.cocoband.mvp.model.entity.UserPointer;

public class PressureUserFilter {

    UserPointer bloodPressureWithUser;

    public PressureUserFilter(String mobileNumber) {
        this.bloodPressureWithUser = new UserPointer(mobileNumber);
    }
}
