/*
 * Stand-in for the Places SDK (com.google.android.libraries.places:places; the served 6.x has
 * another API and a compose stack), written from its callers: the place a FetchPlaceRequest found.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {

    private final Place place;

    /**
     * The Places SDK makes this response through a public factory method,
     * FetchPlaceResponse.newInstance(Place); this stub has only this private constructor.
     */
    private FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
