/*
 * Text and unit helpers used across the UI, all held in the Helper companion object so Java can
 * reach them. The span helpers mark every non-overlapping match of a target string inside a
 * SpannableString and return that same object, which lets highlightBold chain color and bold over
 * identical ranges. buildUrl completes relative links and, for the store's own hosts, appends app
 * tracking parameters, relying on isOwnSiteUrl. The remaining functions format times, counts and
 * measurements, and convert dp to pixels, for example for the rounded-image adapter.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Base64
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.MyApplication
import com.talvero.store.util.MLog
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TextFormatter {

    /**
     * Helper的相关方法：有可能被Java代码调用
     */
    companion object Helper {

        fun highlightText(content: String, targetText: String, color: Int): SpannableString {
            val spannableString = SpannableString(content)
            return highlight(spannableString, targetText, color)

        }

        fun highlight(
            content: SpannableString,
            targetText: String,
            color: Int,
        ): SpannableString {
            // The search resumes at the end of each match, so matches never overlap. Example:
            // "abab" with "ab" colors 0–2 and 2–4, while "aaa" with "aa" colors only 0–2.
            var start = content.indexOf(targetText, 0)
            while (start != -1) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // either edge.
                content.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    start + targetText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = content.indexOf(targetText, start + targetText.length)
            }
            return content

        }

        fun boldString(
            content: String,
            targetText: String,
        ): SpannableString {
            val spannableString = SpannableString(content)
            return boldText(spannableString, targetText)

        }

        /**
         * Mirrors highlight but adds a bold StyleSpan; it mutates the passed SpannableString and
         * returns it.
         */
        fun boldText(content: SpannableString, targetText: String): SpannableString {
            var start = content.indexOf(targetText, 0)
            while (start != -1) {
                content.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + targetText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = content.indexOf(targetText, start + targetText.length)
            }
            return content

        }


        /**
         * 高亮 + 粗体
         */
        fun highlightBold(
            content: SpannableString,
            targetText: String,
            color: Int,
        ): SpannableString {
            // Color is applied first, then bold on the same object, so both spans cover exactly
            // the same ranges.
            return boldText(highlight(content, targetText, color), targetText)

        }

        /**
         * 高亮 + 粗体
         */
        fun highlightBoldText(
            content: String,
            targetText: String,
            color: Int,
        ): SpannableString {
            return boldText(highlightText(content, targetText, color), targetText)
        }

        /*
         * 是否为本站链接 */
        fun isOwnSiteUrl(url: String): Boolean {
            // A url without a host, such as a relative path, is never counted as the store's own.
            // Otherwise the host must equal one of four fixed storefront hosts, ignoring case.
            val host = Uri.parse(url).host ?: return false
            return host.equals("m.storefront-jp.example", ignoreCase = true) || host.equals("m.storefront.example", ignoreCase = true) || host.equals("www.storefront-jp.example", ignoreCase = true) || host.equals("www.storefront.example", ignoreCase = true)
        }

        /**
         * 重新拼接url，添加一些参数
         */
        @JvmStatic
        fun buildUrl(url: String, context: Context): String {
            // imgUri is parsed from the original url and is also used later for the query check,
            // so the query is judged on the input rather than on the completed address.
            val imgUri = Uri.parse(url)
            var tempUrl: String = imgUri.toString()
            val lang = MyApplication.getInstance().language2.lang
            //无scheme头时补全域名
            if (imgUri.scheme == null) {
                tempUrl = if (lang.equals("ja-jp")) {
                    //日文
                    "https://m.storefront-jp.example${if (url.startsWith("/")) "" else "/"}$url"
                } else {
                    "${AppConfig.mobileBaseUrl}${if (url.startsWith("/")) url.replaceFirst("/", "") else url}"
                }

            }
            if (isOwnSiteUrl(tempUrl)) {
                try {
                    // The separator is "?" when the input had no query parameters and "&" when it
                    // did. If queryParameterNames throws, as it does for non-hierarchical URIs,
                    // the error is logged and the parameters follow with no separator.
                    tempUrl = if (imgUri.queryParameterNames.isEmpty()) {
                        "$tempUrl?"
                    } else {
                        "$tempUrl&"
                    }
                } catch (e: Exception) {
                    MLog.logError("url 格式不对")
                }
                // The context is used only here, to fetch the cookie id.
                tempUrl += "source=app&deviceType=4&cookieId=${AppUtils.getCookieId(context)}&currency=${MyApplication.getInstance().currency.currencyName}"
            }
            return tempUrl
        }

        @JvmStatic
        fun decodeBase64(str: String?): String {
            // A null input becomes the text "null" before decoding. Base64.decode throws on
            // malformed input, and the bytes are read with the platform default charset.
            val decode = Base64.decode(str.toString(), Base64.DEFAULT)
            return String(decode)
        }


        fun toPounds(str: String): String {
            return try {
                // Non-numeric text returns "". Example: "70" gives 154.323582, rounded half-up to
                // "154.3".
                BigDecimal(str.toDouble() * 2.2046226).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * 今天（包含今天）到7天前，显示多少分钟前，和多少天前
         */
        @JvmStatic
        fun formatRelativeTime(context: Context, systemTime: Int): String {
            // The current fields are captured first because the same Calendar is then reused to
            // hold the target time.
            val now = Calendar.getInstance()
            val cYear = now[Calendar.YEAR]
            val cdayOfYr = now[Calendar.DAY_OF_YEAR]
            val cHour = now[Calendar.HOUR_OF_DAY]
            val cMinute = now[Calendar.MINUTE]
            val cSecond = now[Calendar.SECOND]
            // systemTime is in seconds; multiplying by 1000L does the math in Long, so the
            // milliseconds value cannot overflow Int.
            val systemTimeF = Date(systemTime * 1000L)
            now.time = systemTimeF
            val sYear = now[Calendar.YEAR]

            return if (cYear != sYear) { //不同年
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(systemTimeF)
            } else {
                val sdayOfYr = now[Calendar.DAY_OF_YEAR]
                // Day difference within the same year. Values of 1 to 7 format the count into a
                // string resource. Zero, or a time later today or in the future, falls through to
                // the hour and minute comparison.
                val diff = cdayOfYr - sdayOfYr
                return if (diff > 7) { //大于7天前
                    SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(systemTimeF)
                } else if (diff > 0) { //n天前
                    context.getString(R.string.KEYNAME_1627962908c1, "$diff")
                } else {
                    val sHour = now[Calendar.HOUR_OF_DAY]
                    val sMinute = now[Calendar.MINUTE]
                    val sSecond = now[Calendar.SECOND]
                    val diffHour = cHour - sHour
                    if (diffHour > 0) {
                        // If the current minute is below the target's, less than a full hour has
                        // passed for each counted hour. Example: 09:50 against 10:05 gives
                        // diffHour 1 and 60 − 50 + 5 = 15 minutes. The same time against 11:05
                        // gives 1 hour.
                        if (cMinute < sMinute) {
                            //N分钟前
                            if (diffHour == 1) {
                                val diffMinute: Int = 60 - sMinute + cMinute
                                context.getString(R.string.KEYNAME_1627962901c1, "$diffMinute")
                            } else {
                                //N小时前
                                val hour = diffHour - 1
                                context.getString(R.string.KEYNAME_1627962905c1, "$hour")
                            }
                        } else {
                            //N小时前
                            val hour = diffHour
                            context.getString(R.string.KEYNAME_1627962905c1, "$hour")
                        }
                    } else {
                        val diffMinute = cMinute - sMinute
                        if (diffMinute > 0) {
                            // Same borrowing at minute level. Example: 10:03:40 against 10:05:10
                            // gives diffMinute 2, reduced to 1 minute. A single borrowed minute
                            // uses the same resource as a zero difference.
                            if (cSecond < sSecond) {
                                if (diffMinute == 1) {
                                    context.getString(R.string.KEYNAME_1645672968c1)

                                } else {
                                    val minute = diffMinute - 1
                                    context.getString(R.string.KEYNAME_1627962901c1, "$minute")
                                }
                            } else {
                                //N分钟前
                                context.getString(R.string.KEYNAME_1627962901c1, "$diffMinute")
                            }
                        } else {
                            context.getString(R.string.KEYNAME_1645672968c1)
                        }
                    }
                }
            }
        }

        /**
         * 1.0 -> 1
         * 1.2 -> 1.2
         * 1.22 -> 1.2
         * 11.22 -> 11.2
         */
        @JvmStatic
        fun formatCount(integer: Int?): String {
            // null gives "0". Example: 999 gives "999", 1500 gives "1.5k", 12000 gives "12.0" and
            // then "12k", and 2500000 gives "2.5m".
            return if (integer == null) {
                "0"
            } else if (integer < 1000) {
                "$integer"
            } else if (integer < 1000000) {
                //保留一位小数
                val result = String.format("%.1f", integer * 1.0 / 1000)
                result.replace(".0", "") + "k"
            } else {
                val result = String.format("%.1f", integer * 1.0 / 1000000)
                result.replace(".0", "") + "m"
            }
        }


        fun getStatusBarHeight(context: Context): Int {
            // The framework dimen is looked up by name at runtime. If it is absent, the id is 0
            // and getDimensionPixelSize throws Resources.NotFoundException.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return context.resources.getDimensionPixelSize(resourceId)
        }


        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example:
            // 7dp at density 1.5 gives 10.5 + 0.5 = 11.
            return (dp * density + 0.5f).toInt()
        }

        fun toInches(str: String): String {
            return try {
                // Same pattern as toPounds: "180" gives 70.866144, shown as "70.9", and bad input
                // gives "".
                BigDecimal(str.toDouble() * 0.3937008).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * time is in epoch milliseconds. Both calendars use the device's default time zone, so
         * "today" is local.
         */
        fun isToday(time: Long): Boolean {
            val timestamp = time
            val nowCal = Calendar.getInstance()
            val timeCal = Calendar.getInstance()
            timeCal.timeInMillis = timestamp
            if (timeCal[Calendar.YEAR] == nowCal[Calendar.YEAR]) {
                //日历中的天数到今年的第几天的距离
                val day = nowCal[Calendar.DAY_OF_YEAR] - timeCal[Calendar.DAY_OF_YEAR]
                // A different day within the same year gives false; a match in both year and day
                // of year gives true.
                if (day != 0) {
                    return false
                }
            } else {
                return false
            }
            return true
        }

        /**
         * 体型单位
         */
        fun unitLabel(isCm: Boolean = true, isLb: Boolean = false): String {
            // isCm picks metric and isLb picks weight rather than length: (true,false) "cm",
            // (true,true) "kg", (false,true) "lb", (false,false) "in".
            return if (isCm) {
                if (isLb) {
                    "kg"
                } else {
                    "cm"
                }
            } else {
                if (isLb) {
                    "lb"
                } else {
                    "in"
                }
            }
        }
    }
}
