package com.talvero.store.data;

/**
 * Same contract as ApiCallback (onResponse, or onResult); ApiClient takes either.
 */
public interface ResponseCallback extends ApiCallback {
}
