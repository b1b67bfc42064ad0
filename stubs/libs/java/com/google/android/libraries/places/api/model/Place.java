/*
 * Stand-in for the Places SDK (com.google.android.libraries.places:places; the served 6.x has
 * another API and a compose stack), written from its callers: a place and the fields a request may
 * ask for.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

    public abstract String getId();

    public abstract String getName();

    public abstract String getAddress();

    public abstract LatLng getLatLng();

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }
}
