/*
 * Sleep filter for an inclusive timestamp range. Limit keeps minTimestamp in $gte and maxTimestamp
 * in $lte, in the order given, with no check that min is the smaller.
 */
package com.beltedex.cocoband.mvp.model.entity.filter;

public class SleepDateLimitFilter extends SleepUserFilter {
    Limit timestamp;

    public SleepDateLimitFilter(long minTimestamp, long maxTimestamp, String mobileNumber) {
        super(mobileNumber);
        this.timestamp = new Limit(minTimestamp, maxTimestamp);
    }

    class Limit {
        long $gte;
        long $lte;

        Limit(long greaterThanOrEqualThan, long lessThanOrEqualThan) {
            this.$gte = greaterThanOrEqualThan;
            this.$lte = lessThanOrEqualThan;
        }
    }
}
