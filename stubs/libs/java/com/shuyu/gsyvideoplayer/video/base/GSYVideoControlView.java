/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry), written from
 * its callers: the controls layer of a player: it finds the layout's "thumb", "start", "progress",
 * "loading", "title", "back" and "fullscreen" views, starts/pauses on the start button, shows the thumbnail until playing, and
 * turns each state into the changeUiTo* calls that subclasses shape.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public abstract class GSYVideoControlView extends GSYVideoView {

    protected SeekBar mProgressBar;
    protected View mLoadingProgressBar;
    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    /**
     * Stored only: this stub has no swipe gestures for seeking, volume or brightness, which the
     * library turns on with this flag.
     */
    protected boolean mIsTouchWiget;
    /**
     * Neither of these is read here; the library uses them to rotate to landscape and to lock it.
     */
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    private GSYVideoProgressListener progressListener;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mIsTouchWiget = true;
        View progress = findByName("progress");
        mProgressBar = progress instanceof SeekBar ? (SeekBar) progress : null;
        mLoadingProgressBar = findByName("loading");
        mStartButton = findByName("start");
        View thumb = findByName("thumb");
        mThumbImageViewLayout = thumb instanceof ViewGroup ? (ViewGroup) thumb : null;
        View title = findByName("title");
        mTitleTextView = title instanceof TextView ? (TextView) title : null;
        View back = findByName("back");
        mBackButton = back instanceof ImageView ? (ImageView) back : null;
        View fullscreen = findByName("fullscreen");
        mFullscreenButton = fullscreen instanceof ImageView ? (ImageView) fullscreen : null;
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                            || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                        startPlayLogic();
                    }
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoAllCallBack != null
                        && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, GSYVideoControlView.this);
                }
                onClickUiToggle();
            }
        });
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mMediaPlayer != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                        try {
                            mMediaPlayer.seekTo((int) ((long) seekBar.getProgress() * mMediaPlayer.getDuration() / 100));
                        } catch (IllegalStateException ignored) {
                            // not seekable now
                        }
                    }
                }
            });
        }
    }

    /** Plays from the start (the thumbnail's tap): tells the callback, then prepares the url. */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    /** The title shown over the player. */
    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** The back button over the player. */
    public ImageView getBackButton() {
        return mBackButton;
    }

    /** The fullscreen button over the player. */
    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The view shown over the player until it plays. */
    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null && view != null && view.getParent() == null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        if (progressListener != null) {
            // With a listener set, the seek bar is left alone here, unlike the library, which
            // updates the bar as well.
            progressListener.onProgress(progress, secProgress, currentPosition, duration);
        } else if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mThumbImageViewLayout != null) {
            boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                    || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_PREPAREING;
            setViewShowState(mThumbImageViewLayout, showThumb ? VISIBLE : INVISIBLE);
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    /** Shows or hides a view of the controls (null is ignored). */
    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * These are abstract in the library, where subclasses must shape them; here each default only
     * switches the start button and the loading view.
     */
    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    /** Asked before playing on a mobile network; the stand-in plays straight away. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    /**
     * These dialogs are abstract in the library; here they show nothing.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimePosition) {
    }

    protected void dismissProgressDialog() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void dismissVolumeDialog() {
    }

    protected void showBrightnessDialog(float percent) {
    }

    protected void dismissBrightnessDialog() {
    }

    /** Hides all controls. */
    protected void hideAllWidget() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /** A tap on the player: shows or hides the start button. */
    protected void onClickUiToggle() {
        if (mStartButton != null) {
            setViewShowState(mStartButton, mStartButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    /** A double tap: toggles pause. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }
}
