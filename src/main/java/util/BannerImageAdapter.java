/*
 * Subclasses the banner library's image adapter of the same simple name, fixing its data type to
 * AdvertBean and supplying only the binding step. The list given to the constructor goes straight
 * to the library.
 */
package util;

import com.bumptech.glide.Glide;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.AdvertBean;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner adapter for adverts: each page is the advert's picture under the image host, loaded with
 * Glide. Screens create it empty and fill the banner later through setDatas.
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<AdvertBean> {

    public BannerImageAdapter(List<AdvertBean> adverts) {
        super(adverts);
    }

    @Override
    public void onBindView(BannerImageHolder holder, AdvertBean data, int position, int size) {
        // The URL is AppConfig.imageHost followed directly by getPicture() with no separator
        // added, so any slash between them must come from one of the two strings.
        Glide.with(holder.imageView).load(AppConfig.imageHost + data.getPicture()).into(holder.imageView);
    }
}
