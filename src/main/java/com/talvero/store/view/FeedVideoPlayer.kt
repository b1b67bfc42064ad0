/*
 * A feed-item video player built on GSYVideoPlayer that uses its own layout, mirrors playback
 * progress onto mProgressBar and shows only a loading spinner. init registers a progress listener
 * that passes each report to updateProgress. The changeUiTo* state hooks only toggle
 * mLoadingProgressBar, and changeUiToNormal leaves it alone. The gesture dialogs, Wi-Fi dialog,
 * widget hiding and click-to-toggle UI are left empty, so touches bring up no controls.
 * startPlayLogic reports the start through mVideoAllCallBack before it prepares the video.
 */
package com.talvero.store.view

import android.content.Context
import android.util.AttributeSet
import com.talvero.store.R
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

class FeedVideoPlayer : GSYVideoPlayer {

    /**
     * Runs the base setup first, then hooks the library's progress callback. Each report carries
     * progress, buffered progress, position and duration, and all of it goes to updateProgress.
     */
    override fun init(context: Context?) {
        super.init(context)

        setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            updateProgress(progress, secProgress, currentPosition, duration)
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    /**
     * Only the two bar values are used; the secondary value is written before the main one, both
     * in the bar's own range.
     */
    private fun updateProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
        mProgressBar.secondaryProgress = secProgress
        mProgressBar.progress = progress
    }

    /**
     * Supplies the layout the base player inflates in place of its default one.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_feed_videoplayer
    }

    /////////////////// override base class empty methods ///////////////////

    override fun touchDoubleUp() {

    }

    override fun showWifiDialog() {
    }

    override fun changeUiToNormal() {
    }

    /**
     * The spinner is hidden here. Among these state hooks, only changeUiToPlayingBufferingShow
     * makes it visible.
     */
    override fun changeUiToPreparingShow() {
        setViewShowState(mLoadingProgressBar, INVISIBLE)
    }

    override fun changeUiToPauseShow() {
        setViewShowState(mLoadingProgressBar, INVISIBLE)
    }

    override fun changeUiToError() {
        setViewShowState(mLoadingProgressBar, INVISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mLoadingProgressBar, VISIBLE)
    }

    override fun changeUiToCompleteShow() {
        setViewShowState(mLoadingProgressBar, INVISIBLE)
    }

    override fun changeUiToPlayingShow() {
        setViewShowState(mLoadingProgressBar, INVISIBLE)
    }

    override fun showProgressDialog(deltaX: Float, seekTime: String?, seekTimePosition: Int, totalTime: String?, totalTimePosition: Int) {
    }

    override fun dismissProgressDialog() {
    }

    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
    }

    override fun dismissVolumeDialog() {
    }

    override fun showBrightnessDialog(percent: Float) {
    }

    override fun dismissBrightnessDialog() {
    }

    override fun hideAllWidget() {
    }

    override fun onClickUiToggle() {
        // 不让单击屏幕显示UI
    }

    /**
     * Tells mVideoAllCallBack, when it is not null, that the start thumb was clicked, passing the
     * URL, the title and this player. It then goes straight to prepareVideo.
     */
    override fun startPlayLogic() {
        mVideoAllCallBack?.onClickStartThumb(mOriginUrl, mTitle, this)

        prepareVideo()
    }

    /**
     * Delegates to the base fullscreen logic. The !! turns a null result into a
     * NullPointerException, because this override's return type is non-null.
     */
    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        var ret = super.startWindowFullscreen(context, actionBar, statusBar)


        return ret!!
    }
}
