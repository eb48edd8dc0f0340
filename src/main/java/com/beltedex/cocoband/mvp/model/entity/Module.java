package com.beltedex.cocoband.mvp.model.entity;

/**
 * One dashboard module as the module management list shows it.
 */
public class Module {
    /**
     * Null until setTitle is called.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
