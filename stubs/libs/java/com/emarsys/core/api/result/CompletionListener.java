/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: told when a call finished, with its error or null.
 */
package com.emarsys.core.api.result;

public interface CompletionListener {
    void onCompleted(Throwable errorCause);
}
