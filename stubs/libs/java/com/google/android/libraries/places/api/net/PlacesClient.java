/*
 * Stand-in for the Places SDK (com.google.android.libraries.places:places; the served 6.x has
 * another API and a compose stack), written from its callers: the client. The Places service
 * cannot be reached here, so every fetch fails with API_NOT_CONNECTED and the screens fall back to
 * the address typed in.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * In the Places SDK PlacesClient is an interface, got from Places.createClient, not a class that
 * callers could make or extend.
 */
public class PlacesClient {

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Places API is not available; place " + request.getPlaceId() + " not fetched")));
    }
}
