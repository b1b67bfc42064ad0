/*
 * Stand-in for consentmanager (net.consentmanager.sdk:android-consentmanager, not served by any
 * registry), written from its callers: shows the consent layer, a web page of the consentmanager
 * servers. That page cannot be reached here, so opening it tells the OnNotOpenedCallback (if set)
 * and no consent is given or refused.
 */
package net.consentmanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCloseCallback;
import net.consentmanager.sdk.common.callbacks.OnErrorCallback;
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback;
import net.consentmanager.sdk.common.callbacks.OnOpenCallback;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;

public final class CmpManager {

    private final CmpConfig config;
    private OnNotOpenedCallback onNotOpened;

    private CmpManager(CmpConfig config) {
        this.config = config;
    }

    public static CmpManager createInstance(Activity activity, CmpConfig config) {
        return new CmpManager(config);
    }

    /**
     * Only the not-opened listener is kept and the other four are dropped, so opening, closing,
     * errors and button presses are never reported, whereas the SDK reports them from its consent
     * layer.
     */
    public CmpManager setCallbacks(OnOpenCallback openListener, OnCloseCallback closeListener,
                                   OnNotOpenedCallback notOpenedListener, OnErrorCallback errorListener,
                                   OnButtonClickedCallback buttonClickedListener) {
        onNotOpened = notOpenedListener;
        return this;
    }

    public void openConsentLayer(Context context) {
        Log.d("CmpManager", "consent layer not available for " + config);
        if (onNotOpened != null) {
            onNotOpened.onConsentLayerNotOpened();
        }
    }
}
