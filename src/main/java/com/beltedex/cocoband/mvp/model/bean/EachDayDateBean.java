/*
 * Pairs a date string with a total count for one day, filled through the two-argument constructor
 * or the setters.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class EachDayDateBean {
    /**
     * The field name is capitalised, so the constructor and setDate assign it without this.
     */
    private String Date;
    private int totalCount;

    public EachDayDateBean() {
    }

    /**
     * Arguments come count first, then date, the reverse of the field order, so swapping them will
     * not compile only because the types differ.
     */
    public EachDayDateBean(int totalCount, String date) {
        this.totalCount = totalCount;
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
