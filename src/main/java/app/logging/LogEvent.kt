package app.logging

/**
 * Interface for classes that describe a log entry.
 */
interface LogEvent {
    /**
     * Type of log.
     */
    val type: String

    /**
     * The attributes of the log entry.
     */
    val attributes: Map<String, Any>
}
