/*
 * Stand-in for Google Maps' LatLng (com.google.android.gms:play-services-maps), written from its
 * callers: a latitude/longitude pair, the position of a Place.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        // Kept as given; the real LatLng wraps longitude into -180 to 180.
        this.longitude = longitude;
    }
}
