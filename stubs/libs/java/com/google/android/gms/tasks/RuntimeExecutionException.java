/*
 * Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks; the real
 * library needs the Play services runtime), written from its callers: what getResult() throws for
 * a Task that failed; the cause is its error.
 */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
