/*
 * Shows a swipeable full-screen gallery of image and video entries passed in through the launching
 * intent. initViews builds items from the "list" extra first and then the single "url" extra. It
 * then wires ImagePagerAdapter and the page indicator to the pager and jumps to the requested
 * page. The adapter builds each page from items on demand: entries containing the "-videoediv-"
 * marker become video players, and all others become large bitmaps loaded by Glide. Page changes
 * pause video and toggle the binding's visible flag, and closing the screen releases videos
 * through VideoManager.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.ImageBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.shizhefei.view.largeimage.LargeImageView
import app.binding.AbstractBannerBinding
import app.binding.VideoPlayerBinding
import video.VideoManager

class ImagePreviewActivity : BaseActivity2(), View.OnClickListener {
    lateinit var layoutBinding: AbstractBannerBinding
    lateinit var mAdapter: ImagePagerAdapter
    /**
     * Entries shown by the pager, in order: list entries first, then the url entry if present.
     * Each entry is read back through toString().
     */
    val items = arrayListOf<Any>()
    /**
     * Index of the first page shown. It indexes items after both extras are merged, so with a
     * three-entry list and position 2, the third list entry opens.
     */
    private var position = 0

    override fun initViews() {
        // Transparent bars with light status-bar text, and content not fitted to system windows,
        // so pictures draw behind the bars.
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .keyboardEnable(false).init()
        layoutBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_image_preview)




        val listExtra = intent.getSerializableExtra("list")
        if (listExtra != null) {
            val data = listExtra as ArrayList<String>
            items.addAll(data)
        }
        // Falls back to 0 when the extra is absent, as it is on the launch() path, which only
        // sends "url".
        position = intent.getIntExtra("position", 0)
        val url = intent.getStringExtra("url")
        if (url != null) {
            items.add(url)
        }
        mAdapter = ImagePagerAdapter()
        layoutBinding.mPager.adapter = mAdapter
        // The indicator is attached after the adapter is set, so it can read the page count.
        layoutBinding.mIndicator.setViewPager(layoutBinding.mPager)


        // Set after the adapter is installed, because ViewPager can only select a page within the
        // adapter's count.
        layoutBinding.mPager.currentItem = position
        layoutBinding.mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Pausing here stops a video on the page just left from playing on. Video pages clear
            // the visible flag, and image pages set it only when there is more than one entry.
            override fun onPageSelected(position: Int) {
                VideoManager.pauseVideo()
                if (items[position].toString().contains("-videoediv-")) {
                    layoutBinding.setVisible(false)
                } else {
                    layoutBinding.setVisible(items.size > 1)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // The initial state depends only on the entry count, not on whether the starting page is a
        // video.
        layoutBinding.setVisible(items.size > 1)
    }


    /**
     * Videos are released as soon as the screen starts closing, and again in onDestroy.
     */
    override fun finish() {
        super.finish()
        VideoManager.releaseVideos()
    }

    /**
     * Reads items from the enclosing activity, so the page count always matches that list.
     */
    inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int = items.size

        /**
         * Each page's key object is its root view, which is why this compares identity and
         * destroyItem casts the object back to View.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * POSITION_NONE makes ViewPager treat every page as stale on notifyDataSetChanged, so
         * pages are rebuilt rather than kept.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val urlItem = items[position].toString()
            if (urlItem.contains("-videoediv-")) {
                // Inflated with no parent and without attaching; the container adds the root view
                // further down.
                val videoLayoutBinding =
                        DataBindingUtil.inflate<VideoPlayerBinding>(
                                LayoutInflater.from(this@ImagePreviewActivity),
                                R.layout.layout_item_video,
                                null,
                                false)
                // Hides the player's title, back and fullscreen controls and turns looping off, so
                // each video plays once inside the pager.
                videoLayoutBinding.videoPlayer.titleTextView.visibility = View.GONE
                videoLayoutBinding.videoPlayer.backButton.visibility = View.GONE
                videoLayoutBinding.videoPlayer.fullscreenButton.visibility = View.GONE
                videoLayoutBinding.videoPlayer.setLooping(false)
                videoLayoutBinding.videoPlayer.setIsTouchWiget(false)
                // The part before the marker is the cover URL and the part after it is the video
                // URL. For example, "a.jpg-videoediv-b.mp4" gives cover "a.jpg" and video "b.mp4".
                // Without a second part, the player is not set up but the cover is still loaded.
                var itemUrl = urlItem.split("-videoediv-").toTypedArray()
                if (itemUrl.size > 1) {
                    videoLayoutBinding.videoPlayer.setUp(itemUrl[1], true, "");
                }
                val imageView = ImageView(this@ImagePreviewActivity)

                //增加封面
                ImageBindings.loadUrl(imageView, itemUrl[0]);
                videoLayoutBinding.videoPlayer.setThumbImageView(imageView);
                container.addView(videoLayoutBinding.root)
                return videoLayoutBinding.root
            } else {
                val imageView = LargeImageView(this@ImagePreviewActivity)
                // Glide loads a Bitmap into a custom target because LargeImageView takes its
                // content through setImage. The loading, cleared and failed states all show
                // layer_img_default.
                Glide.with(this@ImagePreviewActivity).asBitmap().load(items[position].toString()).into(object : CustomViewTarget<LargeImageView, Bitmap>(imageView) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imageView.setImage(resource)
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        imageView.setImage(R.drawable.layer_img_default)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        imageView.setImage(R.drawable.layer_img_default)
                    }

                    override fun onResourceLoading(placeholder: Drawable?) {
                        imageView.setImage(R.drawable.layer_img_default)
                    }
                })

                // Tapping an image closes the preview; video pages get no such listener.
                imageView.setOnClickListener { this@ImagePreviewActivity.finish() }
                container.addView(imageView)
                return imageView
            }

        }
    }

    /**
     * Back goes straight to finish, so the videos are released on the way out.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Only iv_close is handled; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoManager.releaseVideos()
    }

    /**
     * Both launchers add FLAG_ACTIVITY_NEW_TASK, so they can be called with a non-activity context
     * such as the application.
     */
    companion object IntentLauncher {
        fun launch(context: Context, url: String) {
            val i = Intent(context, ImagePreviewActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("url", url)
            context.startActivity(i)
        }

        /**
         * The list travels as a Serializable ArrayList and is read back in initViews with
         * getSerializableExtra.
         */
        fun launchWithList(context: Context, list: ArrayList<String>, position: Int) {
            val i = Intent(context, ImagePreviewActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("list", list)
            i.putExtra("position", position)
            context.startActivity(i)
        }
    }
}
