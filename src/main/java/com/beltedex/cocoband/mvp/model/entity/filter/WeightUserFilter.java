/*
 * Base weight filter. Its UserPointer field is private, unlike the package-private pointers of the
 * other user filters, so its subclasses cannot read it directly.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

import com.beltedex.cocoband.mvp.model.entity.UserPointer;

public class WeightUserFilter {

    private UserPointer weightWithUser;

    public WeightUserFilter(String mobileNumber) {
        this.weightWithUser = new UserPointer(mobileNumber);
    }
}
