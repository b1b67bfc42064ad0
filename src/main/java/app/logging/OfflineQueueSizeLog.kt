/*
 * Wraps an offline queue size as the single attribute of a log_offline_queue_size entry.
 */
package app.logging

internal class OfflineQueueSizeLog(queueSize: Int): LogEvent {
    override val type: String
        get() = "log_offline_queue_size"

    override val attributes: Map<String, Any> = mapOf("queueSize" to queueSize)
}
