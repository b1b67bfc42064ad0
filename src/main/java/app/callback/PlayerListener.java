/*
 * Declares callbacks for playback events: completion, buffering percent, seeking, error and info
 * codes, size changes, preparation, leaving fullscreen, resume and pause.
 */
package app.callback;

public interface PlayerListener {

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onPrepared();

    void onBackFullscreen();

    void onVideoResume();

    void onVideoResume(boolean seek);

    void onVideoPause();
}
