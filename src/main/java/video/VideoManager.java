/*
 * Static pass-throughs to GSYVideoManager that hold no state. The pause aliases all end in
 * GSYVideoManager.onPause and releaseVideos ends in releaseAllVideos. resumeAll hands its seek
 * flag to the onResume(boolean) overload, while resume uses the overload without it.
 */
package video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Pauses, resumes and releases the video that plays now (GSYVideoPlayer). The screens name the
 * same calls in several ways (pause / pauseVideo / pauseAll, releaseAll / releaseVideos).
 */
public final class VideoManager {

    private VideoManager() {
    }

    public static void pause() {
        GSYVideoManager.onPause();
    }

    public static void pauseVideo() {
        pause();
    }

    public static void pauseAll() {
        pause();
    }

    public static void resume() {
        GSYVideoManager.onResume();
    }

    public static void resumeAll(boolean seek) {
        GSYVideoManager.onResume(seek);
    }

    public static void releaseAll() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void releaseVideos() {
        releaseAll();
    }
}
