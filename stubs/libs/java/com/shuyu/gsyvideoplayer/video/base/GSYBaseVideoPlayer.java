/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry), written from
 * its callers: a player that can also show itself full screen.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens a full-screen copy of this player (same class, made with the (Context, Boolean)
     * constructor) over the activity's content and plays the same url in it; returns it, or null
     * when no activity or constructor is found.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here; the library hides the action and status bars
        // as they ask.
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        try {
            Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class, Boolean.class);
            GSYBaseVideoPlayer full = c.newInstance(activity, Boolean.TRUE);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            full.setVideoAllCallBack(mVideoAllCallBack);
            full.setUp(mOriginUrl, mCache, mTitle);
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoPause();
                // The copy restarts the url here; the library carries the running playback into
                // it.
                full.startPlayLogic();
            }
            return full;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
