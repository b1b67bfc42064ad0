/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry), written from
 * its callers: the playback events a player reports; the url and the player's title and view come
 * as arguments.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback was asked for: the media starts preparing. */
    void onStartPrepared(String url, Object... objects);

    /** The media is prepared and starts playing. */
    void onPrepared(String url, Object... objects);

    /** Play was started from the thumbnail. */
    void onClickStartThumb(String url, Object... objects);

    /** Playback ran to the end. */
    void onAutoComplete(String url, Object... objects);

    /** A full-screen player was released before the end. */
    void onComplete(String url, Object... objects);

    /** The picture of a playing video was tapped. */
    void onClickBlank(String url, Object... objects);

    /** The media could not be played. */
    void onPlayError(String url, Object... objects);
}
