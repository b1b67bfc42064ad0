/*
 * Immutable page entry with two constructors, one for a picture with its colour name and one for a
 * video. Every field starts as an empty string, and null arguments are turned into empty strings
 * too. So the getters never return null, and the fields a page does not use stay empty.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * One page of the product picture pager: a picture (with the colour it shows, if any) or a video,
 * whose videoUrl is "cover-videoediv-file".
 */
public class ProductDetailBannerBen implements Serializable {

    private static final long serialVersionUID = 2265109947785127011L;
    private String imageUrl = "";
    private String colorName = "";
    private String videoUrl = "";

    public ProductDetailBannerBen(String imageUrl, String colorName) {
        this.imageUrl = imageUrl == null ? "" : imageUrl;
        this.colorName = colorName == null ? "" : colorName;
    }

    /** A video page. */
    public ProductDetailBannerBen(String videoUrl) {
        this.videoUrl = videoUrl == null ? "" : videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getColorName() {
        return colorName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
