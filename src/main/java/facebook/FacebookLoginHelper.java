/*
 * Fetches the current Facebook user's profile through a Graph "me" request.
 */
package facebook;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Reads the Facebook profile of the logged-in user: the callback gets it as JSON, or null when
 * nobody is logged in with Facebook or the profile could not be read.
 */
public final class FacebookLoginHelper {

    private FacebookLoginHelper() {
    }

    public static void fetchProfile(Activity activity, final ProfileCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Without a token, the callback runs at once on the calling thread.
        if (token == null) {
            callback.onProfile(null);
            return;
        }
        GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(org.json.JSONObject object, GraphResponse response) {
                // If the activity is finishing when the answer arrives, the callback is never
                // called.
                if (activity.isFinishing()) {
                    return;
                }
                // The Graph answer is an org.json object; it is re-read from its text into a
                // fastjson JSONObject.
                callback.onProfile(object == null ? null : JSON.parseObject(object.toString()));
            }
        }).executeAsync();
    }

    /** Told the profile, or null. */
    public interface ProfileCallback {
        void onProfile(JSONObject profile);
    }
}
