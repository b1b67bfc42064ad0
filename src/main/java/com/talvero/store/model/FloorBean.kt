/*
 * Models one storefront floor as read from JSON by fastjson, with Gson names added for the name
 * and image fields so either library can fill them. Each floor can hold nested floors of the same
 * type in details and children, so a parsed response forms a tree that callers walk from the top.
 * Two getters change values on read: name drops backslashes and pageSize replaces 0 with 20. The
 * stored fields keep the raw values. FloorType pairs kind names with integer codes.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FloorBean : Serializable {

    /**
     * floorId : 136
     * orderType : 1
     * type : 2
     * groupId : 0
     * displayWay : 5
     * details : []
     * children : []
     * isNav : 1
     * name : Hot Sale for this Season
     * operType : 0
     * seoName : Hot Sale
     * url : /Xmas_8hernoN009
     * wapImgSize : 0.72
     */

    /**
     * 楼层id
     */
    @JSONField(name = "floorId")
    var floorId: Int = 0

    /**
     * 类型。1：普通商品；2：视频跟随商品
     */
    @JSONField(name = "orderType")
    var orderType: Int = 0

    /**
     * floorType
     */
    @JSONField(name = "type")
    var type: Int = 0

    /**
     * 楼层分组id
     */
    @JSONField(name = "groupId")
    var groupId: Int = 0

    /**
     * 显示样式。1：0分类广告
     */
    @JSONField(name = "displayWay")
    var displayWay: Int = 0

    /**
     * 具体内容。示例：
    纵向：外层对象包裹一个details数组，数组中的每一个对象视为一个纵向对象
    横向：details与children包含数据一致
    有些显示多视频的不为纵向，children与details分别包含数据
    */
    @JSONField(name = "details")
    var details: List<FloorBean> = emptyList()

    /**
     * Defaults to an empty list, so a floor whose JSON lacks this key still reads as having no
     * children rather than failing.
     */
    @JSONField(name = "children")
    var children: List<FloorBean> = emptyList()

    /**
     * 是否为导航。-1：不能设置为导航模式；1：导航分组；2：属于导航
     */
    @JSONField(name = "isNav")
    var isNav: Int = -1

    /**
     * 分组名称
     */
    @JSONField(name = "name", alternateNames = ["displayName"])
    @SerializedName(value = "name", alternate = ["displayName"])
    var name: String = ""
        get() {
            // Strips every backslash on each read while the backing field keeps the raw text. For
            // example, a stored Men\'s reads as Men's, and a\\b with two backslashes reads as ab.
            return field.replace("\\", "")
        }
        set

    /**
     * 非对外显示
     */
    @JSONField(name = "seoName")
    var seoName: String = ""

    /**
     * /Xmas_8hernoN009
     */
    @JSONField(name = "url")
    var url: String = ""

    /**
     * 广告图/跟随视频图
     */
    @JSONField(name = "videoUrl")
    var videoUrl: String = ""

    /**
     * wapImgSize : 0.72
     */
    @JSONField(name = "wapImgSize", alternateNames = ["imageSize"])
    @SerializedName(value = "wapImgSize", alternate = ["imageSize"])
    var imageSize: String = ""
    /**
     * 广告图
     */
    @JSONField(name = "wapImgUrl", alternateNames = ["imageUrl"])
    @SerializedName(value = "wapImgUrl", alternate = ["imageUrl"])
    var imageUrl: String = ""

    /**
     * - displayWay为6和7时，为热销新品时数据固定为20
    - displayWay为8（客户列表）时，0为全部，其他为具体数字，不能超过200
    - displayWay为9（不固定）时，0为全部，其他为具体数字，不能超过80
    - displayWay为10时(多商品展示数据固定为20)
     */
    @JSONField(name = "pageSize")
    var pageSize: Int = 20
        get() {
            // A stored 0 counts as unset and reads as 20. A stored 50 reads as 50. Any other
            // value, negatives included, passes through unchanged.
            return if (field == 0) 20 else field
        }

    /**
     * 用于分割多类别产品的关键词
     */
    @JSONField(name = "key")
    var key: String = ""

    @JSONField(name = "objectId")
    var objectId: Int = 0 // 多视频展示楼层

    /**
     * detailId : 185
     * categoryId : 13
     */
    @JSONField(name = "detailId")
    var detailId: Int = 0  // 多视频展示楼层 跟随商品id

    @JSONField(name = "categoryId")
    var categoryId: Int = 0  // 多视频展示楼层 跟随商品类别id

    /**
     * Codes run 1 to 11 in declaration order. No lookup from a code to a constant is declared
     * here, so callers compare the type values themselves.
     */
    enum class FloorType(var type: Int) {
        WEB_URL(1),// WebUrl
        CATEGORY(2),// 产品分类
        ADVERT(3),// 广告
        PRODUCT(4),// 产品
        NAVIGATION_FLOAT(5),// 导航
        NAVIGATION(6),// 悬停导航
        FLASH_SALE(7),// 热销新品
        PRODUCT_RECOMMEND(8),// 推荐商品
        PRODUCT_RECOMMEND_NEW(9),// 猜你喜欢
        MUTI_PRODUCT(10),// 产品多展示 key对应楼层数据
        FLOOR_VIDEO(11),// 多视频展示楼层

    }
}
