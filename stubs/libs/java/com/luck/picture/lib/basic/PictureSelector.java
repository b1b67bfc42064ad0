/*
 * Stand-in for PictureSelector v3 (io.github.lucksiege:pictureselector; the served AAR needs a
 * camera/ucrop stack this build cannot take), written from its callers: the entry point:
 * create(activity).openGallery(mimeType) gives the model to set up and start.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class PictureSelector {

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(activity.get(), selectMimeType);
    }
}
