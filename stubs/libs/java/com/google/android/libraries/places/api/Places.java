/*
 * Stand-in for the Places SDK (com.google.android.libraries.places:places; the served 6.x has
 * another API and a compose stack), written from its callers: makes the PlacesClient.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        // The real createClient throws unless Places was initialized first.
        return new PlacesClient();
    }
}
