/*
 * Base sport filter: it wraps the mobile number in a UserPointer kept in sportInfoWithUser, which
 * both date filters inherit.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

import com.beltedex.cocoband.mvp.model.entity.UserPointer;

public class SportUserFilter {
    UserPointer sportInfoWithUser;

    public SportUserFilter(String mobileNumber) {
        this.sportInfoWithUser = new UserPointer(mobileNumber);
    }
}
