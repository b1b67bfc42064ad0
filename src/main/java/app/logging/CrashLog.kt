/*
 * Turns a throwable into a log_crash entry listing its class name, message, extra text and stack
 * frames as strings.
 */
package app.logging

internal class CrashLog(
    val throwable: Throwable?,
    additionalInformation: String? = null
) : LogEvent {
    override val type: String
        get() = "log_crash"
    /**
     * Null values, such as a missing message, are filtered out before the cast, so every value in
     * the map is non-null. A null throwable gives an empty map, and additionalInformation is then
     * ignored.
     */
    override val attributes = if (throwable != null) {
        mapOf(
            "exception" to throwable::class.java.name,
            "reason" to throwable.message,
            "additionalInformation" to additionalInformation,
            "stackTrace" to throwable.buildStackTrace()
        ).filterValues { it != null } as Map<String, Any>
    } else {
        emptyMap()
    }

    private fun Throwable.buildStackTrace() : List<String> {
        return this.stackTrace.map {
            it.toString()
        }
    }
}
