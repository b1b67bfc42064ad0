/*
 * Keeps one shared map of translated strings, filled from the "lang" object of a JSON response and
 * read back with a fallback. The string fields hold key names.
 */
package com.talvero.store.base

import com.alibaba.fastjson.JSONObject

object LangStore {
    var translations = HashMap<String, String>()
        private set

    val keyName1626671159 = "KEYNAME_1626671159c1"
    val keyName1529398897 = "KEYNAME_1529398897c1"
    val keyName1661842102 = "KEYNAME_1661842102c1"
    val shippingInsuranceKey = "shipping_insurance5"
    val keyName1567757662 = "KEYNAME_1567757662c1"
    val keyName1559195874 = "KEYNAME_1559195874c1"
    val keyName1573611354 = "KEYNAME_1573611354c1"
    val keyName1594372439 = "KEYNAME_1594372439c1"
    val keyName1626171323 = "KEYNAME_1626171323c1"
    val thingDetailKey = "thing_Detail"
    val payChangeNoticeKey = "pay_change_notice"
    val bankTipsKey = "bank_tips"
    val langKeyNine = "bank_atm_detail"
    val keyName1605072451 = "KEYNAME_1605072451c1"

    /**
     * Returns default when the key is absent or maps to an empty string, e.g. with no entry for
     * "bank_tips", lookup("bank_tips", "Tips") gives "Tips".
     */
    fun lookup(key: String, default: String): String {
        return if (null == translations[key]) {
            default
        } else {
            if (translations[key].toString().isEmpty()) default else translations[key].toString()
        }
    }

    /**
     * keyName is split on commas without trimming, so "a, b" asks for " b". Keys with no string in
     * "lang" keep any earlier value. A null json or a missing "lang" returns with the map
     * unchanged.
     */
    fun loadLanguage(json: JSONObject?, keyName: String) {
        val langJson = json?.getJSONObject("lang") ?: return
        for (k in keyName.split(",")) {
            val v = langJson.getString(k)
            v?.let { translations[k] = v }
        }
    }
}
