/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: the logged-in user's profile: none
 * (null) unless a test set one.
 */
package com.facebook;

public final class Profile {

    /**
     * Kept only in memory; the SDK caches the current profile across app restarts.
     */
    private static volatile Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
