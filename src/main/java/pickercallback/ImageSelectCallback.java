/*
 * Gets the picked items as a list, or a cancel call that carries nothing.
 */
package pickercallback;

import java.util.ArrayList;

/**
 * Told the pictures picked with {@link picker.PictureSelectorBuilder}, or that the user backed out.
 */
public interface ImageSelectCallback<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
