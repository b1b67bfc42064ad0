/*
 * Builds a log_status entry naming the calling class and method, with optional parameter and
 * status maps.
 */
package app.logging

/**
 * Logs status values reported inside a method.
 */
internal class StatusLog(klass: Class<*>, callerMethodName: String, parameters: Map<String,Any>?, statuses: Map<String, Any>? = null) : LogEvent {
    override val type: String
        get() = "log_status"

    override val attributes : MutableMap<String, Any> = mutableMapOf ( "className" to klass.simpleName,
        "methodName" to callerMethodName )

    /**
     * Each map is added only when it is non-null, even if it is empty. Statuses go under the key
     * status.
     */
    init {
        parameters?.let {
            attributes["parameters"] = it
        }
        statuses?.let {
            attributes["status"] = it
        }
    }

}
