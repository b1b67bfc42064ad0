/*
 * Stand-in for PictureSelector v3 (io.github.lucksiege:pictureselector; the served AAR needs a
 * camera/ucrop stack this build cannot take), written from its callers: the kind of media the
 * gallery lists.
 */
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
