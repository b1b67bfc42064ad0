/*
 * One-method callback with which a banner reports the index of the tapped page.
 */
package com.talvero.store.util.loader;

/**
 * Tap on a banner page; position is the index of the advert in the banner's list.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
