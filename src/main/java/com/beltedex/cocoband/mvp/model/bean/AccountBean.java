package com.beltedex.cocoband.mvp.model.bean;

import com.base.BaseBean;

/**
 * An account row: a title and the value shown under it.
 */
public class AccountBean extends BaseBean {
    /**
     * The fields are public and stay null until they are set.
     */
    public String titleText;
    public String tip;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
