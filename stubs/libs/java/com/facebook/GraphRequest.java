/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: a Graph API request. The Graph API
 * cannot be reached here: a "me" request answers, on the main thread, with what the access token
 * knows ({"id": its user id}, plus "name" when the current Profile is that user's), or with null
 * when there is no token.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /**
     * The parameters, fields included, are never read; the SDK answers with just the fields asked
     * for.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                if (accessToken != null) {
                    try {
                        me = new JSONObject().put("id", accessToken.getUserId());
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null && accessToken.getUserId().equals(profile.getId())) {
                            me.put("name", profile.getName());
                        }
                    } catch (JSONException ignored) {
                        me = null;
                    }
                }
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse(me != null ? me.toString() : null));
                }
            }
        });
    }

    /**
     * Each request answers on its own; the SDK sends them together as one batch call.
     */
    public static void executeBatchAsync(GraphRequest... requests) {
        for (GraphRequest r : requests) {
            r.executeAsync();
        }
    }

    /** Told the JSON object a request answered with. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
