/*
 * Stand-in for consentmanager (net.consentmanager.sdk:android-consentmanager, not served by any
 * registry), written from its callers: told which button of the consent layer the user pressed.
 */
package net.consentmanager.sdk.common.callbacks;

import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

public interface OnButtonClickedCallback {
    void onButtonClicked(CmpButtonEvent buttonEvent);
}
