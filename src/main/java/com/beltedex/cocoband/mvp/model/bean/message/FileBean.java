package com.beltedex.cocoband.mvp.model.bean.message;

/**
 * An uploaded file as the server describes it.
 */
public class FileBean {
    public String name;
    public String url;
    public String objectId;
    /**
     * A primitive, so a reply without a size reads as 0, the same as an empty file.
     */
    public long size;
}
