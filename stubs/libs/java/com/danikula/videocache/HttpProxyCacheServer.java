/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache, not served by any registry), written
 * from its one caller (FloorViewFactory's home video floor): the real library serves a video
 * through a local caching proxy. Here nothing is cached, so the proxied URL is the original one
 * and the player streams it directly.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** The URL the player should open for this video: here the video's own URL. */
    public String getProxyUrl(String url) {
        return url;
    }
}
