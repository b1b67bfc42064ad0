/*
 * Builds Universal Image Loader display options that show one default picture and cache images in
 * memory and on disk.
 */
package com.talvero.store.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * UIL(Universal Image Loader)的显示参数
 */
public class ImageOptions {

    /**
     * 加载中、地址为空和加载失败时都显示同一张默认图；图片缓存到内存和磁盘
     * @param defaultImageRes 默认图资源id
     */
    public static DisplayImageOptions getOptions(int defaultImageRes) {
        // A new options object is built on each call; callers wanting one shared instance must
        // keep it themselves.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageRes)
                .showImageForEmptyUri(defaultImageRes)
                .showImageOnFail(defaultImageRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
