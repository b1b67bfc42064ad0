/*
 * A response that wraps one problem record under the key "problem". The record defaults to an
 * empty Problem, so its fields read as 0 or empty strings when the key is missing.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class ProblemInfoBean : BaseResponse() {

    /**
     * code = 0,
     * detailMessage = 操作成功,
     * problem={
     *   classId = 1
     *   id = 3
     *   PCOriesName = SCOOT 中国12月份促销
     *   PCOriesName = SCOOT促销活动规定了哪些退换货范围？
     *   replyCoon = Limit:(1,1919)共2条答案
     *   title = <h3>需要注意哪些事项？</h3><h4>1.商品不能是购买的衣服、裤子、鞋子等；</h4><h4>2.商品必须完好无损：功能正常且没有任何划痕，外包装（透明塑封袋、吊牌、包装盒或垫板）无拆开或损坏;</h4><h4>3.商品附件（品牌配件、说明书、配饰等）必须齐全。</h4><h3> 是否免费保价？</h3><h4>1.保价期限：使用保价，可享受30天内商品降价差价补偿或者商品免费退货服务。</h4><h4>2.补偿金额：最高无限，即每单商品降价金额的100%。如遭遇降价补偿金额低于商品总金额的2%，建议直接选择商品退货服务。</h4><h4>3.参考示例：下单日期为2017.10.10，商品为钢笔，价格为￡100，如该商品在2017.10.12降价至￡70，商品销量为第一位置，符合保价规定，将补偿￡30。</h4><h4>4.注意:同一商品在30期限内可享受多次降价补偿服务。</h4>
     *
     */


    @JSONField(name = "problem")
    var problem: Problem = Problem()

    class Problem : Serializable {
        @JSONField(name = "id")
        var id: Int = 0

        @JSONField(name = "classId")
        var classId: Int = 0

        // The sample holds HTML markup here, so showing it as plain text would display the tags.
        @JSONField(name = "title")
        var title: String = ""

        // The JSON key starts with capitals, and the annotation keeps that exact spelling while
        // the Kotlin property starts lowercase.
        @JSONField(name = "PCOriesName")
        var pCOriesName: String = ""

        @JSONField(name = "replyCoon")
        var replyCoon: String = ""
    }
}
