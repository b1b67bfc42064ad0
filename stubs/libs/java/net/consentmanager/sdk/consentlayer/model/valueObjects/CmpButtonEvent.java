/*
 * Stand-in for consentmanager (net.consentmanager.sdk:android-consentmanager, not served by any
 * registry), written from its callers: the buttons of the consent layer.
 */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum CmpButtonEvent {
    Unknown, AcceptAll, RejectAll, Save, Close
}
