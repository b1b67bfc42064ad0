package app.logging

/**
 * Log event recorded when a method is called although it is not allowed.
 */
internal class MethodNotAllowedLog(klass: Class<*>, callerMethodName: String, parameters: Map<String,Any>?) :
    LogEvent {
    override val type: String
        get() = "log_method_not_allowed"

    override val attributes : MutableMap<String, Any> = mutableMapOf ( "className" to klass.simpleName, "methodName" to callerMethodName)

    init {
        // Only null parameters are omitted; an empty map is still stored under "parameters".
        parameters?.let {
            attributes["parameters"] = it
        }

    }

}
