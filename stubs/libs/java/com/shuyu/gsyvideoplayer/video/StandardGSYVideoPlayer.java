/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry), written from
 * its callers: the stock player placed in layouts; with no layout of its own it builds a surface,
 * a thumbnail frame, a start button, a title, back and fullscreen buttons and a loading spinner.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Returns 0 here, whereas the library inflates its standard layout with a seek bar and
        // time labels; here init builds the few views itself.
        return 0;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mThumbImageViewLayout == null) {
            FrameLayout thumb = new FrameLayout(context);
            addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mThumbImageViewLayout = thumb;
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPlayLogic();
                }
            });
        }
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            addView(start, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mStartButton = start;
            start.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState == CURRENT_STATE_PLAYING) {
                        onVideoPause();
                    } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                        onVideoResume(false);
                    } else {
                        startPlayLogic();
                    }
                }
            });
        }
        if (mTitleTextView == null) {
            TextView title = new TextView(context);
            title.setTextColor(0xFFFFFFFF);
            addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            mTitleTextView = title;
        }
        if (mBackButton == null) {
            ImageView back = new ImageView(context);
            addView(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            mBackButton = back;
        }
        if (mFullscreenButton == null) {
            ImageView fullscreen = new ImageView(context);
            addView(fullscreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            mFullscreenButton = fullscreen;
        }
        if (mLoadingProgressBar == null) {
            ProgressBar loading = new ProgressBar(context);
            loading.setVisibility(INVISIBLE);
            addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingProgressBar = loading;
        }
    }
}
