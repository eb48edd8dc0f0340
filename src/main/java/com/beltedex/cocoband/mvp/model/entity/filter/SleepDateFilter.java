/*
 * Sleep filter that adds one exact timestamp to the user pointer it inherits.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

public class SleepDateFilter extends SleepUserFilter {

    long timestamp;

    public SleepDateFilter(long timestamp, String mobileNumber) {
        super(mobileNumber);
        this.timestamp = timestamp;
    }
}
