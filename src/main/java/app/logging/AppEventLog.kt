/*
 * Builds a log_app_event entry that holds the event name plus, when given, the event's attribute
 * map.
 */
package app.logging

internal class AppEventLog(private val eventName: String, eventAttributes: Map<String, String>?) : LogEvent {
    override val type: String
        get() = "log_app_event"

    override val attributes: MutableMap<String, Any> = mutableMapOf("eventName" to eventName)

    init {
        // A null or empty map adds no eventAttributes key.
        if (eventAttributes != null && eventAttributes.isNotEmpty()) {
            attributes["eventAttributes"] = eventAttributes
        }
    }
}
