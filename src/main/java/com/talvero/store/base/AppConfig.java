/*
 * Static URL prefixes, preference keys and a few shared values for the whole app. BACKEND is
 * computed once when the class loads, and every URL field is built from it by string concatenation
 * at that same moment.
 */
package com.talvero.store.base;

import com.talvero.store.model.MPointsForCommentBean;
import com.talvero.store.model.WhatsAppUrlBean;

/**
 * Hosts, keys and a little run-time state shared by the whole app.
 * Every host comes from one setting, the system property {@code talvero.backend}
 * (default {@code http://127.0.0.1:8080/}); the other prefixes are derived from it.
 */
public class AppConfig {

    /**
     * Read once per process, so changing the property after AppConfig has loaded affects nothing.
     */
    private static final String BACKEND = backend();

    private static String backend() {
        String url = System.getProperty("talvero.backend", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    // ---- API / site roots
    /** base of all API calls, ends with / */
    public static String apiBaseUrl = BACKEND;
    /** host of the file uploads (fs/file/...) */
    public static String appUpdateUrl = BACKEND;
    /** mobile web root, ends with / */
    public static String mobileBaseUrl = BACKEND + "m/";
    /**
     * This and the other second-name fields hold a copy of a string taken at class load, so
     * assigning one later does not change its twin.
     */
    public static String BASE_URL = mobileBaseUrl;
    /** site root without the trailing / (callers append /de, /es ...) */
    public static String apiHost = BACKEND.substring(0, BACKEND.length() - 1);
    public static String baseUrl = apiHost;
    /** web auto-login entry, already holds a query */
    public static String loginUrl = mobileBaseUrl + "index.php?module=member&action=login";

    /** the start's country lookups (outside geolocation services, served on the same setting) */
    public static String ipApiUrl = BACKEND + "json";
    public static String ipifyUrl = BACKEND + "ip";

    // ---- image / upload prefixes (callers append a relative path)
    public static String imageHost = BACKEND + "images/";
    public static String IMAGE_HOST = imageHost;
    public static String IMAGE_URL = imageHost;
    public static String IMAGE_BASE_URL = imageHost;
    public static String largeImageBase = BACKEND + "images/product/l/";
    public static String LARGE_IMAGE_BASE = largeImageBase;
    public static String imageBaseUrl = largeImageBase;
    public static String modelImageBase = BACKEND + "images/model/";
    public static String videoBase = BACKEND + "images/product/";
    public static String collectionImageBase = BACKEND + "images/color/";
    public static String categoryLogoBase = BACKEND + "images/category/";
    /** user uploads root, ends with / */
    public static String uploadRoot = BACKEND + "upload/";
    public static String uploadBase = uploadRoot;
    /**
     * Callers append a relative path: "a/b.jpg" here becomes BACKEND followed by
     * "upload/advisory/a/b.jpg".
     */
    public static String advisoryUploadBase = uploadRoot + "advisory/";
    public static String reviewUploadBase = uploadRoot + "comment/";
    public static String reviewImageMediumBase = uploadRoot + "comment/m/";
    public static String IMAGE_BASE_MEDIUM = reviewImageMediumBase;
    public static String rmaUploadBase = uploadRoot + "rma/u/";

    // ---- keys and ids
    public static String facebookAppId = "";
    /** file-name prefix of the cached advert pictures */
    public static String FILE_PREFIX = "advert_";
    public static String bannerNotificationPrefKey = "banner_notification";
    public static String soundNotificationPrefKey = "sound_notification";
    public static String vibrationNotificationPrefKey = "vibration_notification";
    public static String SEARCH_HISTORY_PREF_KEY = "search_history";
    public static String searchHistoryPrefKey = SEARCH_HISTORY_PREF_KEY;
    public static String HOT_KEYWORD_PREF_KEY = "hot_keywords";
    public static String hotKeywordPrefKey = HOT_KEYWORD_PREF_KEY;
    public static int bannerStyle = 0;

    // ---- run-time state (set by callers)
    public static WhatsAppUrlBean whatsAppUrl;
    /**
     * Starts as an empty bean rather than null, unlike whatsAppUrl above, which stays null until a
     * caller sets it.
     */
    public static MPointsForCommentBean pointsForComment = new MPointsForCommentBean();
    public static int normalTaskTypeId;
    public static int normalTaskTypeValue;
    public static String pushChannelId;
}
