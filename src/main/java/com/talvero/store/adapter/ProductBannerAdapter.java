/*
 * Supplies the pages of a product-detail pager, where each banner becomes either a video player
 * page or a zoomable-looking image page with a loading spinner. Pages are built in instantiateItem
 * and added to the container there. destroyItem removes them, and the page object is the view
 * itself. Tapping either kind of page, or the video's fullscreen button, opens a preview of all
 * banners starting at the tapped position. No pager state is saved or restored.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.talvero.store.R;
import com.talvero.store.activity.ImagePreviewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductDetailBannerBen;

import java.util.ArrayList;
import java.util.List;

import app.binding.VideoPlayerBinding;
import app.util.ImageBindings;

public class ProductBannerAdapter extends PagerAdapter {

    /**
     * The list passed to the constructor replaces this initial empty list, so the adapter reads
     * the caller's list directly.
     */
    private List<ProductDetailBannerBen> banners = new ArrayList<>();
    private final Context context;
    private final String imageBase;

    public ProductBannerAdapter(Context context, List<ProductDetailBannerBen> imgLists, String imageBase) {
        this.context = context;
        this.banners = imgLists;
        this.imageBase = imageBase;
    }

    /**
     * Builds one preview entry per banner, in banner order, so the index passed on matches the
     * tapped page. Video banners contribute their raw combined string; image banners contribute
     * the video base joined with the image path.
     */
    private void openPreview(int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getVideoUrl().length() > 0) {
                urls.add(banners.get(i).getVideoUrl());
            } else {
                urls.add(AppConfig.videoBase + banners.get(i).getImageUrl());
            }
        }
        ImagePreviewActivity.IntentLauncher.launchWithList(context, urls, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view returned by instantiateItem, which is also the page key.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A non-empty video string selects the player page; an empty one selects the image page.
        if (banners.get(position).getVideoUrl().length() > 0) {
            // The layout is inflated without a parent, so it is added to the container explicitly
            // before returning.
            VideoPlayerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_video, null, false);

            binding.videoPlayer.getTitleTextView().setVisibility(View.GONE);
            binding.videoPlayer.getBackButton().setVisibility(View.GONE);
            binding.videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
            binding.videoPlayer.setLooping(false);
            binding.videoPlayer.setIsTouchWiget(false);
            binding.videoPlayer.setTag(position);
            // The fullscreen button opens the shared preview rather than the player's own
            // fullscreen mode.
            binding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview(position);
                }
            });

            // first part is the thumbnail, second part the video address
            String[] items = banners.get(position).getVideoUrl().split("-videoediv-");
            // Without a second part, only the thumbnail is set and the player is never given a
            // video source.
            if (items.length > 1) {
                binding.videoPlayer.setUp(items[1], true, "");
            }
            ImageView imageView = new ImageView(context);
            ImageBindings.loadUrl(imageView, items[0]);
            binding.videoPlayer.setThumbImageView(imageView);
            container.addView(binding.getRoot());
            return binding.getRoot();
        } else {
            // Inflated against the container for correct layout params, but not attached, so the
            // add at index 0 below is the only attach.
            View convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.productdetail_activity_viewpager, container, false);
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.loadImage);
            progressBar.setVisibility(View.VISIBLE);
            // The spinner is stored on the image view under its own id, so the request callbacks
            // can reach it through the target's view.
            imageView.setTag(R.id.loadImage, progressBar);
            Glide.with(imageView).load(imageBase + banners.get(position).getImageUrl()).listener(
                    new RequestListener<Drawable>() {

                                // Both callbacks only hide the spinner and return false, so Glide
                                // still applies the error or loaded drawable to the view. The cast
                                // holds because the request targets an ImageView.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ImageViewTarget<?> delegate = (ImageViewTarget<?>) target;
                                    View loadImage = (View) delegate.getView().getTag(R.id.loadImage);
                                    if (loadImage != null) {
                                        loadImage.setVisibility(View.GONE);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ImageViewTarget<?> delegate = (ImageViewTarget<?>) target;
                                    View loadImage = (View) delegate.getView().getTag(R.id.loadImage);
                                    if (loadImage != null) {
                                        loadImage.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            }
                    ).placeholder(R.drawable.transparent).into(imageView);
            imageView.setTag(R.id.imageView, position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview(position);
                }
            });
            // Added at index 0, so the new page sits beneath views already in the container.
            container.addView(convertView, 0);
            return convertView;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own root view, which matches what instantiateItem returns.
        return arg0.equals(arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation, and
        // restoreState accordingly does nothing.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

}
