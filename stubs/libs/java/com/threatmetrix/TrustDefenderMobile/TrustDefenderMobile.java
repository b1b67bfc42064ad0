/*
 * Stand-in for the ThreatMetrix TrustDefender Mobile SDK (com.threatmetrix.TrustDefenderMobile, a
 * vendor SDK no registry serves), written from its callers: device profiling for fraud checks. The
 * ThreatMetrix servers cannot be reached here, so a profile request ends at once (on a background
 * thread, as the SDK's does) with THM_Connection_Error, and callers use their fallback device id.
 */
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

public class TrustDefenderMobile {

    private int timeout = 10;
    private String sessionId;
    private EndNotifier notifier;

    public TrustDefenderMobile() {
    }

    /** Seconds a profiling may take. */
    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    public void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    public void setCompletionNotifier(EndNotifier notifier) throws InterruptedException {
        this.notifier = notifier;
    }

    /**
     * Contacts no server and ignores context, orgId, fpServer and the timeout: it always reports
     * THM_Connection_Error, both returned and sent to the notifier, where the real SDK profiles
     * the device.
     */
    public THMStatusCode doProfileRequest(Context context, String orgId, String fpServer) {
        final EndNotifier n = notifier;
        if (n != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    n.complete(THMStatusCode.THM_Connection_Error);
                }
            }, "TrustDefender").start();
        }
        return THMStatusCode.THM_Connection_Error;
    }

    /** Frees what a profiling held. */
    public void cleanup() {
        notifier = null;
    }

    public enum THMStatusCode {
        THM_OK,
        THM_Connection_Error
    }
}
