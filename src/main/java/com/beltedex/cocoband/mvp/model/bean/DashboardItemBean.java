/*
 * Holds one dashboard entry as public fields: an integer class code, main and secondary text, and
 * an integer icon.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class DashboardItemBean {
    /**
     * 数据类型
     */
    public int itemClass;

    /**
     * 数据
     */
    public String data;

    /**
     * 子数据
     */
    public String subData;

    /**
     * 图标
     */
    public int iconUrl;
}
