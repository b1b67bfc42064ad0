/*
 * Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks; the real
 * library needs the Play services runtime), written from its callers: told the result of a Task
 * that succeeded.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
