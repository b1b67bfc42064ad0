/*
 * Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks; the real
 * library needs the Play services runtime), written from its callers: the producer side of a Task:
 * sets its result or error once.
 */
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<TResult>() {
    };

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            // The real source throws DuplicateTaskCompletionException here, a subclass of
            // IllegalStateException.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
