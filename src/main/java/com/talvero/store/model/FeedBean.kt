/*
 * A feed post with text and its language, author, media as one picture, several pictures or a
 * video, like and favorite state, counts, hashtags, linked products and a chosen size. Every list
 * and nested object starts non-null, so views can read them without null checks. pictureUrls2
 * carries the same kind of data as pictureUrls but wraps each URL in an object.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class FeedBean : Serializable {

    @JSONField(name = "feedId")
    var feedId: Int = 0

    @JSONField(name = "contentLang")
    var contentLang: String = ""

    /**
     * Defaults to the string "6", not an empty string, when the key is absent.
     */
    @JSONField(name = "langId")
    var langId: String = "6"

    @JSONField(name = "content")
    var content: String = ""

    @JSONField(name = "memberId")
    var memberId: Int = 0

    /**
     * Read from key gmtCreate as an Int, apart from gmtCreateStr below.
     */
    @JSONField(name = "gmtCreate")
    var gmtCreate: Int = 0

    /**
     * Read from key gmt_create as text; it is not derived from gmtCreate.
     */
    @JSONField(name = "gmt_create")
    var gmtCreateStr: String = ""

    @JSONField(name = "feedType")
    var feedType: Int = 0

    @JSONField(name = "pictureUrl")
    var pictureUrl: String = ""

    @JSONField(name = "multiPicture")
    var multiPicture: Int = 0

    @JSONField(name = "pictureUrls")
    var pictureUrls: List<String> = emptyList()

    @JSONField(name = "videoUrl")
    var videoUrl: String = ""

    @JSONField(name = "videoPicture")
    var videoPicture: String = ""

    @JSONField(name = "liked")
    var liked: Int = 0

    @JSONField(name = "favorited")
    var favorited: Int = 0

    @JSONField(name = "likeNum")
    var likeNum: Int = 0

    //时尚达人--start
    @JSONField(name = "influencer")
    var influencer: FeedAccountBean = FeedAccountBean()
    //时尚达人--end

    /**
     * showTranslation和showAllText是客户端添加属性
     */
    @JSONField(name = "showTranslation")
    var showTranslation: Boolean = false

    @JSONField(name = "showAllText")
    var showAllText: Boolean = false

    @JSONField(name = "pictureUrls2")
    var pictureUrls2: List<PictureUrls2> = emptyList()


    /**
     * Each entry's id getter falls back to hashtagId when id is 0.
     */
    @JSONField(name = "hashtags")
    var hashtags: List<FeedHashTagBean> = emptyList()

    //商品
    @JSONField(name = "products")
    var products: List<NewMainProductBean> = emptyList()

    /**
     * 选择的商品Size
     */
    @JSONField(name = "size")
    var size: String = ""

    /**
     * Wraps one picture URL as an element of pictureUrls2.
     */
    class PictureUrls2 : Serializable {
        @JSONField(name = "pictureUrl")
        var pictureUrl: String = ""
    }
}
