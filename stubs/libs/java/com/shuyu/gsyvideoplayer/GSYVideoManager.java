/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry), written from
 * its callers: the process-wide manager of the player that plays now: pause, resume and release
 * it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.lang.ref.WeakReference;

public final class GSYVideoManager {

    private static WeakReference<GSYVideoView> current = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    /** Set by a player when it starts preparing; the one played before is released. */
    public static synchronized void setCurrent(GSYVideoView player) {
        GSYVideoView previous = current.get();
        if (previous != null && previous != player) {
            previous.release();
        }
        current = new WeakReference<>(player);
    }

    public static synchronized void onPause() {
        GSYVideoView player = current.get();
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static synchronized void onResume() {
        onResume(true);
    }

    public static synchronized void onResume(boolean seek) {
        GSYVideoView player = current.get();
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    public static synchronized void releaseAllVideos() {
        GSYVideoView player = current.get();
        current = new WeakReference<>(null);
        if (player != null) {
            player.release();
        }
    }
}
