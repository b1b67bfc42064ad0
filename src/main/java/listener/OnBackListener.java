/*
 * Receives the single string value returned from an outside payment page.
 */
package listener;

/**
 * Called when the app comes back from an outside payment page with the value it returned (token, tracking id or pending URL).
 */
public interface OnBackListener {

    void onBack(String value);
}
