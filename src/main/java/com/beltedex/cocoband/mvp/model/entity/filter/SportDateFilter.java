/*
 * Sport filter that adds one exact timestamp to the user pointer it inherits.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

public class SportDateFilter extends SportUserFilter {

    long timestamp;

    public SportDateFilter(long timestamp, String mobileNumber) {
        super(mobileNumber);
        this.timestamp = timestamp;
    }

}
