/*
 * Supplies one shared Glide-backed loader that fills ImageViews from URLs in several sizes and
 * shapes, and forwards calls to Glide's memory and request management. Each load method first asks
 * NetworkUtils whether a network is available and silently returns without loading when it is not,
 * so the view keeps whatever it already showed.
 */
package com.talvero.store.activity.me.rma;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import imageloader.ImageLoader2;
import network.NetworkUtils;

public class GlideImageLoader implements ImageLoader2 {

    private GlideImageLoader() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the single instance
     * is created lazily, and the JVM's class-initialization lock makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void loadImage(final Context context, final String url, final ImageView imageView) {
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }


    @Override
    public void trimMemory(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadCircleImage(final Context context, final String url,
                                final ImageView imageView) {
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        // With override 180x180 and a 0.5 size multiplier, Glide requests a 90x90 bitmap, which is
        // center-cropped to fill and then given corners of radius 8.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180 , 180)
                .sizeMultiplier(.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(null)
                .into(imageView);
    }

    @Override
    public void loadResizedImage(final Context context,  final ImageView imageView,final String url, final int width, final int height) {
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        Glide.with(context)
                .load(url)
                .override(width,height)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, String url, ImageView imageView) {
        if(!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        // A fixed 200x200 target with center crop makes thumbnails of any aspect ratio fill a
        // square.
        Glide.with(context)
                .load(url)
                .override(200,200)
                .centerCrop()
                .placeholder(null)
                .into(imageView);
    }

}
