/*
 * Pairs a local image path with a url in two package-private fields. Unlike the other models here,
 * it does not implement Serializable.
 */
package com.talvero.store.model;

public class UploadImage {
    String localUrl;
    String url;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
