/*
 * Pairs a url string with an ImageView in one object with public fields.
 */
package com.beltedex.cocoband.holder.item;

import android.widget.ImageView;

public class ImageEntry {
    public String url;
    public ImageView image;

    public ImageEntry(String url, ImageView image) {
        this.url = url;
        this.image = image;
    }
}
