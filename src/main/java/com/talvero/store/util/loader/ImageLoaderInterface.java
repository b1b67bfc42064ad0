package com.talvero.store.util.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Serializable, so an implementation's fields must also be serializable to be saved.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable
{
	T createImageView(Context context);

	/**
	 * @param context  上下文
	 * @param T  图片数据
	 * @param imageView  显示图片的View
	 */
	void displayImage(Context context, Object T, T imageView);
}
