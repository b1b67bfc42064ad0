/*
 * One-method listener passing a colour option's picture address to the host.
 */
package com.talvero.store.callback;

/**
 * Told the picture of a colour option when that colour is tapped, so the host can show it.
 */
public interface PicClickListener {
    void onPicClick(String pictureUrl);
}
