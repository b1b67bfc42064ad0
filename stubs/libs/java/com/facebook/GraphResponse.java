/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: the answer to a Graph API request: its
 * raw JSON.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public JSONObject getJSONObject() {
        try {
            return rawResponse == null ? null : new JSONObject(rawResponse);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
