/*
 * Builds each page's ImageView through the supplied loader and maps pager positions to list
 * indices with toAdvertIndex, so the edge copies show the right adverts. Pages are added to the
 * container on instantiate and removed on destroy, and the view itself serves as the page key.
 * Clicks report list indices, so the listener never sees pager positions.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.talvero.store.model.AdvertBean;
import com.talvero.store.util.loader.BannerClickListener;
import com.talvero.store.util.loader.ImageLoaderInterface;

import java.util.List;

/**
 * Advert pager of the older home screens. With n adverts it has n + 2 pages: page 0 is a copy of
 * the last advert and page n + 1 a copy of the first, so the screens can jump from an edge copy to
 * the real page and the banner seems to loop. A tap reports the advert's index in the list.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<AdvertBean> adverts;
    private final ImageLoaderInterface<ImageView> imageLoader;
    private BannerClickListener listener;

    public BannerAdapter(Context context, List<AdvertBean> adverts, ImageLoaderInterface imageLoader) {
        this.context = context;
        this.adverts = adverts;
        this.imageLoader = imageLoader;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Advert index shown on a pager position: 0 shows the last advert, n + 1 the first.
     */
    private int toAdvertIndex(int position) {
        // With 3 adverts, position 0 gives 2, positions 1 to 3 give 0 to 2, and position 4 gives
        // 0.
        int count = adverts.size();
        if (position == 0) return count - 1;
        if (position == count + 1) return 0;
        return position - 1;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages at all, so toAdvertIndex is never called with a count of 0.
        return adverts.isEmpty() ? 0 : adverts.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An edge copy and its real page report the same index on tap.
        final int index = toAdvertIndex(position);
        ImageView imageView = imageLoader.createImageView(context);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(context, adverts.get(index), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(index);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
