/*
 * Base heart-rate filter: it wraps the mobile number in a UserPointer kept in heartWithUser, which
 * both date filters inherit.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

import com.beltedex.cocoband.mvp.model.entity.UserPointer;

public class HeartRateUserFilter {
    UserPointer heartWithUser;

    public HeartRateUserFilter(String mobileNumber) {
        this.heartWithUser = new UserPointer(mobileNumber);
    }
}
