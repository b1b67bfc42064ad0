/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid; the real SDK needs a
 * Firebase project and Play services), written from its callers: the instance id and its push
 * token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
