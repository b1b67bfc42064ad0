/*
 * Data-binding adapters that let layout XML load images through Glide and set a few view
 * properties from bound values. Each image adapter builds its own Glide request in the same order:
 * a model, a default placeholder and error drawable, then the target view. The view therefore
 * shows the default while loading and again if the load fails. The URL adapters differ only in the
 * transformation they apply: none, center-crop plus rounded corners, or circle crop. The other two
 * adapters turn a status code into text and give an LRecyclerView's header and footer one shared
 * progress style.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.talvero.store.R
import com.talvero.store.util.RoundedCornersTransformation

/**
 * 封装 BindingAdapter 静态方法
 */
object ImageBindings {

    /**
     * 使用：
     * app:drawable="@{res}"
     *
     * 作用：
     * 封装 BindingAdapter 静态方法
     */
    @JvmStatic
    @BindingAdapter("drawable")
    fun loadDrawable(view: ImageView, drawable: Drawable?) {
        // A null drawable is replaced by 0, which is never a valid Android resource id, so Glide
        // still receives a request and the view falls back to the default drawable.
        Glide.with(view.context)
            .load(drawable ?: 0)
            .placeholder(R.drawable.layer_img_default)
            .error(R.drawable.layer_img_default)
            .into(view)
    }

    /**
     * 使用：
     * app:resId="@{id}"
     *
     * 作用：
     * 封装 BindingAdapter 静态方法
     */
    @JvmStatic
    @BindingAdapter("resId")
    fun loadResId(view: ImageView, @DrawableRes resId: Int?) {
        // Same null handling as loadDrawable: a null id becomes 0, and the request ends on the
        // default drawable.
        Glide.with(view.context)
            .load(resId ?: 0)
            .placeholder(R.drawable.layer_img_default)
            .error(R.drawable.layer_img_default)
            .into(view)
    }


    /**
     * 使用：
     * app:imgUrl="@{url}"
     *
     * 作用：
     * 封装 BindingAdapter 静态方法
     */
    @JvmStatic
    @BindingAdapter("imgUrl")
    fun loadUrl(view: ImageView, url: String?) {
        // Kotlin's toString on a null String? gives the text "null", so a request is made even
        // without a url.
        Glide.with(view.context)
            .load(url.toString())
            .placeholder(R.drawable.layer_img_default)
            .error(R.drawable.layer_img_default)
            .into(view)
    }


    /**
     * 使用：
     * app:roundUrl="@{url}" app:radius="@{radius}"
     *
     * 作用：
     * 圆角
     */
    @JvmStatic
    @BindingAdapter(value = ["roundUrl", "radius"], requireAll = false)
    fun loadRoundedUrl(imageView: ImageView, url: String?, radius: Float) {
        // 输入圆角度数
        val roundedCornersTransformation = RoundedCornersTransformation(
            TextFormatter.dpToPx(imageView.context, radius),
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
        // 构建多种转换
        val multiTransformation = MultiTransformation<Bitmap>(CenterCrop(), roundedCornersTransformation)
        // 图片加载
        Glide.with(imageView)
            .load(url.toString())
            .apply(RequestOptions.bitmapTransform(multiTransformation))
            .placeholder(R.drawable.layer_img_default)
            .error(R.drawable.layer_img_default)
            .into(imageView)
    }

    /**
     * 使用：
     * app:circleUrl="@{url}"
     *
     * 作用：
     * 圆形图片
     */
    @JvmStatic
    @BindingAdapter(value = ["circleUrl", "small"], requireAll = false)
    fun loadCircleUrl(imageView: ImageView, url: String?, small: Boolean) {
        // circleCrop clips the loaded bitmap to a circle, and the circular default drawable keeps
        // that shape while loading or after a failure.
        Glide.with(imageView)
            .load(url.toString())
            .circleCrop()
            .placeholder(R.drawable.layer_img_default_circle)
            .error(R.drawable.layer_img_default_circle)
            .into(imageView)
    }


    /**
     * Sets a TextView's text from a numeric status code bound through app:setStatus.
     */
    @JvmStatic
    @BindingAdapter("setStatus")
    fun setStatusText(view: TextView, status: Int?) {
        // A null code returns early and leaves whatever text the view already shows.
        if (status == null) return

        // Codes 1 through 17 each map to one string resource. Any other value, including 0 or a
        // negative number, clears the text. Example: status 1 shows cart_registered, while status
        // 18 shows an empty string.
        val mStatus = when (status) {
            1 -> view.context.getString(R.string.cart_registered)
            2 -> view.context.getString(R.string.KEYNAME_1627368674c1)
            3 -> view.context.getString(R.string.KEYNAME_1627368719c1)
            4 -> view.context.getString(R.string.KEYNAME_1627368925c1)
            5 -> view.context.getString(R.string.KEYNAME_1627368946c1)
            6 -> view.context.getString(R.string.KEYNAME_1627368955c1)
            7 -> view.context.getString(R.string.KEYNAME_1627369101c1)
            8 -> view.context.getString(R.string.KEYNAME_1627369111c1)
            9 -> view.context.getString(R.string.KEYNAME_1627369123c1)
            10 -> view.context.getString(R.string.KEYNAME_1627369136c1)
            11 -> view.context.getString(R.string.KEYNAME_1627369160c1)
            12 -> view.context.getString(R.string.KEYNAME_1627369167c1)
            13 -> view.context.getString(R.string.KEYNAME_1627369176c1)
            14 -> view.context.getString(R.string.KEYNAME_1627369182c1)
            15 -> view.context.getString(R.string.KEYNAME_1627369187c1)
            16 -> view.context.getString(R.string.KEYNAME_1627635839c1)
            17 -> view.context.getString(R.string.KEYNAME_1627635849c1)
            else -> ""
        }

        view.text = mStatus
    }


    /**
     * Applies one progress style, bound through app:recyclerview_style, to both the
     * pull-to-refresh header and the load-more footer.
     */
    @JvmStatic
    @BindingAdapter("recyclerview_style")
    fun setupRecyclerStyle(recyclerView: LRecyclerView, style: Int) {
        recyclerView.setRefreshProgressStyle(style)
        // The header and footer receive the same three framework color resource ids in the same
        // order, so both indicators look alike. These are resource ids, not resolved color ints.
        recyclerView.setHeaderViewColor(
            android.R.color.darker_gray,
            android.R.color.darker_gray,
            android.R.color.white
        )
        recyclerView.setLoadingMoreProgressStyle(style)
        recyclerView.setFooterViewColor(
            android.R.color.darker_gray,
            android.R.color.darker_gray,
            android.R.color.white
        )
    }
}
