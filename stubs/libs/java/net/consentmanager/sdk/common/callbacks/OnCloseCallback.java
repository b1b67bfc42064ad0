/*
 * Stand-in for consentmanager (net.consentmanager.sdk:android-consentmanager, not served by any
 * registry), written from its callers: told that the consent layer was closed.
 */
package net.consentmanager.sdk.common.callbacks;

public interface OnCloseCallback {
    void onConsentLayerClosed();
}
