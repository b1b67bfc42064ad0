/*
 * Stand-in for PictureSelector v3 (io.github.lucksiege:pictureselector; the served AAR needs a
 * camera/ucrop stack this build cannot take), written from its callers: told the picked media, or
 * that the user backed out.
 */
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
