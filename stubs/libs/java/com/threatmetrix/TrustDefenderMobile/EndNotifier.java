/*
 * Stand-in for the ThreatMetrix TrustDefender Mobile SDK (com.threatmetrix.TrustDefenderMobile, a
 * vendor SDK no registry serves), written from its callers: told how a device profiling ended.
 */
package com.threatmetrix.TrustDefenderMobile;

public interface EndNotifier {
    void complete(TrustDefenderMobile.THMStatusCode status);
}
