/*
 * Shows advert images in an ImageView through Universal Image Loader. The image URL is the
 * configured image base URL followed by the advert's picture path, and a fixed drawable is used
 * while loading.
 */
package com.talvero.store.util.loader;

import android.content.Context;
import android.widget.ImageView;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.util.ImageOptions;

public class ImageLoader implements ImageLoaderInterface<ImageView>
{
	public ImageView createImageView(Context context)
	{
		ImageView imageView = new ImageView(context);
		return imageView;
	}

	@Override
	public void displayImage(Context context, Object object, ImageView imageView)
	{
		// The object must be an AdvertBean. Any other type throws ClassCastException here.
		AdvertBean advertBean = (AdvertBean) object;

		//使用UIL加载图片
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL+advertBean.getPicture(),imageView, ImageOptions.getOptions(R.drawable.home_switch_load));
	}
}
