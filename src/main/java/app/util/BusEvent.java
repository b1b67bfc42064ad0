package app.util;

/**
 * Event type that WebViewActivity subscribes to on the typed event bus; it carries no data.
 */
public class BusEvent {
}
