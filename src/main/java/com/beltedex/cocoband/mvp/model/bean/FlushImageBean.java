/*
 * Wraps one string named flush, which must be given at construction because no no-argument
 * constructor exists.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class FlushImageBean {
    private String flush;

    public FlushImageBean(String flush) {
        this.flush = flush;
    }

    public String getFlush() {
        return flush;
    }

    public void setFlush(String flush) {
        this.flush = flush;
    }
}
