/*
 * Wraps a PictureSelectionModel created by openGallery. Every setter forwards one option to that
 * model and returns this for chaining, and forResult starts the picker and turns its result
 * listener into an ImageSelectCallback. The call order is fixed: create, then openGallery, then
 * any setters, then forResult, because model is null until openGallery runs.
 */
package picker;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import imageloader.ImageLoader2;
import pickercallback.ImageSelectCallback;

/**
 * Opens the picture picker (PictureSelector) and hands the picked pictures to an
 * ImageSelectCallback. The screens name the same options in several ways (maxSelectNum /
 * setMaxSelectNum, showCamera / setCameraShown / isCamera, ...); each pair sets one option.
 */
public final class PictureSelectorBuilder {

    private final Activity activity;
    /**
     * Null until openGallery runs; every setter and forResult dereference it, so calling them
     * earlier throws NullPointerException.
     */
    private PictureSelectionModel model;

    private PictureSelectorBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelectorBuilder create(Activity activity) {
        return new PictureSelectorBuilder(activity);
    }

    public PictureSelectorBuilder openGallery(int mimeType) {
        // Each call starts a new model, dropping any options set on a previous one.
        model = PictureSelector.create(activity).openGallery(mimeType);
        return this;
    }

    public PictureSelectorBuilder setMaxSelectNum(int count) {
        model.setMaxSelectNum(count);
        return this;
    }

    /**
     * Alias of setMaxSelectNum. The other alias groups below forward the same way, so a change to
     * an option belongs in its set-prefixed method.
     */
    public PictureSelectorBuilder maxSelectNum(int count) {
        return setMaxSelectNum(count);
    }

    /**
     * The minimum has no set-prefixed form; this is its only entry.
     */
    public PictureSelectorBuilder minSelectNum(int count) {
        model.setMinSelectNum(count);
        return this;
    }

    public PictureSelectorBuilder setCameraShown(boolean shown) {
        model.isDisplayCamera(shown);
        return this;
    }

    public PictureSelectorBuilder showCamera(boolean shown) {
        return setCameraShown(shown);
    }

    public PictureSelectorBuilder isCamera(boolean shown) {
        return setCameraShown(shown);
    }

    /** 1 = one picture, 2 = several. */
    public PictureSelectorBuilder setSelectionMode(int mode) {
        model.setSelectionMode(mode);
        return this;
    }

    public PictureSelectorBuilder selectionMode(int mode) {
        return setSelectionMode(mode);
    }

    public PictureSelectorBuilder setPreviewEnabled(boolean enabled) {
        model.isPreviewImage(enabled);
        return this;
    }

    public PictureSelectorBuilder previewEnabled(boolean enabled) {
        return setPreviewEnabled(enabled);
    }

    public PictureSelectorBuilder enablePreview(boolean enabled) {
        return setPreviewEnabled(enabled);
    }

    public PictureSelectorBuilder isPreview(boolean enabled) {
        return setPreviewEnabled(enabled);
    }

    public PictureSelectorBuilder setImageEngine(ImageLoader2 engine) {
        model.setImageEngine(engine);
        return this;
    }

    public PictureSelectorBuilder imageEngine(ImageLoader2 engine) {
        return setImageEngine(engine);
    }

    /**
     * Both results go straight to callback, so callback must not be null.
     */
    public void forResult(final ImageSelectCallback<LocalMedia> callback) {
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // The picker's list is passed on as received.
                callback.onResult(result);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
