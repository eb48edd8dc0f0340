package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body that sets a user's cover image address.
 */
public class SurfaceImgBean {
    /**
     * The only field of the body.
     */
    private String surfaceImg;

    public void setSurfaceImg(String surfaceImg) {
        this.surfaceImg = surfaceImg;
    }
}
