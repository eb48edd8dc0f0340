package com.beltedex.cocoband.mvp.model.bean;

/**
 * A help entry: a question and its answer.
 */
public class UserHelpBean {
    /**
     * Both are final and public: set once in the constructor and read directly.
     */
    public final String title;
    public final String content;

    public UserHelpBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
