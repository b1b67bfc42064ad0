/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: told the result of a call.
 */
package com.emarsys.core.api.result;

public interface ResultListener<T> {
    void onResult(T result);
}
