/*
 * Heart-rate filter that adds one exact timestamp to the user pointer it inherits, which is built
 * from a mobile number.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

public class HeartRateDateFilter extends HeartRateUserFilter {
    long timestamp;

    public HeartRateDateFilter(long timestamp, String mobileNumber) {
        super(mobileNumber);
        this.timestamp = timestamp;
    }
}
