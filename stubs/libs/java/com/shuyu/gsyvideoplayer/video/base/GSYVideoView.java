/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry), written from
 * its callers: the playing core of a player view. It inflates getLayoutId() into itself, plays its
 * url with android.media.MediaPlayer on a TextureView in the layout's "surface_container" (or
 * itself), keeps the play state, and reports it to the VideoAllCallBack and to setStateAndUi.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag;
    protected int mPlayPosition;
    protected boolean mCache;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLooping;
    protected VideoAllCallBack mVideoAllCallBack;
    protected ViewGroup mTextureViewContainer;

    protected MediaPlayer mMediaPlayer;
    protected Handler mHandler;
    private TextureView textureView;
    private Surface surface;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The layout of this player. */
    public abstract int getLayoutId();

    /** Inflates the layout and finds the surface container. */
    protected void init(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mPlayTag = "";
        mPlayPosition = -22;
        mTitle = "";
        int layout = getLayoutId();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
        mTextureViewContainer = findByName("surface_container");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = this;
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** Finds a view of the layout by its id name (the ids are the app's). */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        View v = findViewById(id);
        try {
            return (V) v;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        // cacheWithPlay is only stored in this stub and never read. In GSYVideoPlayer, true makes
        // the player cache the stream while it plays.
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            release();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Whether playing starts again at the end. */
    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setVideoAllCallBack(VideoAllCallBack mVideoAllCallBack) {
        this.mVideoAllCallBack = mVideoAllCallBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Starts preparing the url; playing begins once it is prepared. */
    protected void prepareVideo() {
        GSYVideoManager.setCurrent(this);
        releasePlayer();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        addTextureView();
        try {
            MediaPlayer player = new MediaPlayer();
            mMediaPlayer = player;
            player.setLooping(mLooping);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mMediaPlayer) {
                        return;
                    }
                    mp.start();
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, GSYVideoView.this);
                    }
                    onProgressTick();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, GSYVideoView.this);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onPlayError();
                    return true;
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                        setStateAndUi(CURRENT_STATE_PLAYING);
                    }
                    return false;
                }
            });
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(mContext, android.net.Uri.parse(mUrl));
            player.prepareAsync();
        } catch (Exception e) {
            onPlayError();
        }
    }

    private void onPlayError() {
        releasePlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    private void addTextureView() {
        if (textureView != null) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                surface = new Surface(st);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        mTextureViewContainer.addView(textureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void onProgressTick() {
        MediaPlayer player = mMediaPlayer;
        if (player == null || mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        try {
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            onProgress(progress, 0, position, duration);
        } catch (IllegalStateException ignored) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onProgressTick();
            }
        }, 1000);
    }

    /** Playback progress, about once a second while playing. */
    protected void onProgress(int progress, int secProgress, int currentPosition, int duration) {
    }

    /** The state changed: the controls follow it. */
    protected abstract void setStateAndUi(int state);

    public void onVideoPause() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                mMediaPlayer.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
            } catch (IllegalStateException ignored) {
                // not in a playable state
            }
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * In this stub, seek is ignored and playing goes on from where the MediaPlayer paused. In
     * GSYVideoPlayer, true seeks to the saved position before starting again.
     */
    public void onVideoResume(boolean seek) {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                mMediaPlayer.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                onProgressTick();
            } catch (IllegalStateException ignored) {
                // not in a playable state
            }
        }
    }

    /**
     * Stops playing and frees the media player. A player in a list or page (stopped because another
     * one starts, or by releaseAllVideos) just goes back to normal and tells its callback nothing.
     * Only a full-screen copy reports onComplete when it is released.
     */
    public void release() {
        releasePlayer();
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            setStateAndUi(CURRENT_STATE_NORMAL);
            if (mVideoAllCallBack != null && mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
            }
        }
    }

    private void releasePlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // already released
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!mIfCurrentIsFullscreen) {
            releasePlayer();
        }
    }
}
