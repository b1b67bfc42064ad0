// Stand-in for the shop backend (tests and the local start command): one endpoint's code, answering a Request.
package stubserver;

/**
 * Returns a JSONObject (the envelope keys code/msg are added when absent), {@link Reply.Raw} for a body
 * sent as is, {@link Reply.Page} for HTML, or null for a bare success.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws Exception;
}
