/*
 * Weight filter that adds one exact timestamp. Unlike the other date filters, its constructor
 * takes the mobile number first.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

public class WeightDateFilter extends WeightUserFilter {
    long timestamp;

    public WeightDateFilter(String mobileNumber, long timestamp) {
        super(mobileNumber);
        this.timestamp = timestamp;
    }
}
