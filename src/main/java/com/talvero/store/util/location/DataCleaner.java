/*
 * Singleton around the application context that turns coordinates into an Address with the
 * platform Geocoder. getLastAddress picks the newest last-known fix among the enabled providers
 * and hands its coordinates to getAddressFromLatLng, so both paths end in the same look-up and the
 * same null result on any failure. Geocoder.getFromLocation blocks until the look-up returns,
 * which may involve the network.
 */
package com.talvero.store.util.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Address look-ups for the address forms: the address at a map position, and the address where the
 * device was last located. Both give null when the geocoder or the location is not available.
 */
public class DataCleaner {

    private static DataCleaner instance;
    private final Context context;

    private DataCleaner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new DataCleaner(context);
        }
        return instance;
    }

    public Address getAddressFromLatLng(LatLng latLng) {
        if (latLng == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks for at most one result in the default locale; any exception, such as an I/O
            // error when the service cannot be reached or coordinates out of range, is turned into
            // null.
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The address of the newest last-known fix of any provider; null without the location
     * permission or without a fix.
     */
    public Address getLastAddress() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers; the fix with the largest getTime
            // wins, e.g. a GPS fix at time 1000 loses to a network fix at 2000, and with equal
            // times the first one found is kept.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        // Without any fix no geocoding is attempted.
        return best == null ? null : getAddressFromLatLng(new LatLng(best.getLatitude(), best.getLongitude()));
    }
}
