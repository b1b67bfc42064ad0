/*
 * Keeps the process-wide session state and exposes it through many accessors. Member data is read
 * from and written to the user preferences file on every call, while language, currency, the
 * history database and the video proxy are loaded on first use and then cached in fields; the
 * setters update the field and the file together so they agree. Lifecycle callbacks registered in
 * onCreate track the open screens and the foreground one, which killApp and getActiveActivity use.
 * Prices go through one path: a USD amount is multiplied by the current currency's rate, rounded
 * to two decimals and prefixed with the currency sign.
 */
package com.talvero.store.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.danikula.videocache.HttpProxyCacheServer;
import com.talvero.store.HistoryDao;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.CurrencyBean;
import com.talvero.store.model.HotKeywordsBean;
import com.talvero.store.model.LanguageBean;
import com.talvero.store.model.RateBean;
import com.talvero.store.util.MLog;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

import app.util.AppUtils;
import app.util.CurrencyUtils;
import app.util.LanguageList;
import app.util.PrefsHelper;
import app.util.PrefsUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.tachos.admitadstatisticsdk.AdmitadEvent;
import ru.tachos.admitadstatisticsdk.TrackerListener;

/**
 * The application: the session of the app. The member data lives in the "user_info" preferences
 * file (written by the login screens), language, currency, e-mail typed at login and the country
 * found by IP in the "setting" file (PrefsUtils), search history and hot keywords in the file named
 * after the package (PrefsManager); the rest (rates, cart count, caches, country list) is kept in
 * memory for the life of the process.
 * Many members are several names for the same thing, because the screens call it differently.
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance and getContext return null if called before the
     * application has been created.
     */
    public static MyApplication sInstance;

    /** User info prefs file, the one the login screens write. */
    private static final String USER_INFO = "user_info";

    /** Set by screens that want to tell the next one something (e.g. refresh the cart). */
    public boolean flag;

    private LanguageBean language;
    private CurrencyBean currency;
    private ArrayList<RateBean> rates;
    private boolean languageChanged;
    private boolean needRefresh;
    private boolean debugMode;
    private boolean facebookEmailFlag;
    /**
     * Starts at the WebsiteID default value and changes only through setWebsiteId.
     */
    private int websiteId = WebsiteID.Talvero.getValue();
    /**
     * Cart badge count, kept in memory only and reset to 0 by clearUserData.
     */
    private int bugNum;
    private String fromWhere = "";
    private String currentProductId;
    private String newGiftPrice = "";
    private String defaultHotKeyword;
    private List<AllCountiesBean> countries;
    /**
     * One cache for the whole process; it is never replaced, so references to it stay valid.
     */
    private final MemoryCache cache = new MemoryCache();
    private HistoryDao historyDao;
    private String historyLang;
    private TrustDefenderMobile trustDefender;
    /**
     * A weak reference does not keep a paused screen alive; it starts empty, so get() returns null
     * until a screen resumes.
     */
    private WeakReference<Activity> activeActivity = new WeakReference<Activity>(null);
    /**
     * Strong references to every screen created and not yet destroyed, in creation order, for
     * killApp.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    // Records the login time whenever a login screen marks the member as logged in.
    private final SharedPreferences.OnSharedPreferenceChangeListener loginListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Only a change of loginState to true counts; writing loginTime fires this
                    // listener again with another key, which the key check ignores, so there is no
                    // loop.
                    if ("loginState".equals(key) && prefs.getBoolean("loginState", false)) {
                        // Epoch milliseconds divided by 1000, so 12345 ms is stored as 12.
                        prefs.edit().putLong("loginTime", System.currentTimeMillis() / 1000).commit();
                    }
                }
            };

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    private HttpProxyCacheServer proxy;

    /** The video cache proxy of the application, made on first use. */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Any context works because the application context is taken; the proxy is created on the
        // first call and reused afterwards.
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = new HttpProxyCacheServer(app)) : app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run from the callbacks and listeners below can already use
        // getInstance.
        sInstance = this;
        // SharedPreferences holds change listeners only weakly, so the listener lives in a field
        // of this object to stay registered for the life of the process.
        userPrefs().registerOnSharedPreferenceChangeListener(loginListener);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the reference, so it always names the most recently resumed
                // screen.
                activeActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only if the paused screen is the one recorded, so a pause that arrives
                // after another screen's resume does not erase that newer screen.
                if (activeActivity.get() == activity) {
                    activeActivity = new WeakReference<Activity>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps finished screens out of the list that killApp walks.
                activities.remove(activity);
            }
        });
    }

    // ---------------------------------------------------------------- platform

    private SharedPreferences userPrefs() {
        // Fetched anew on each call rather than held in a field, in multi-process mode.
        return getSharedPreferences(USER_INFO, Context.MODE_MULTI_PROCESS);
    }

    private SharedPreferences settingPrefs() {
        return PrefsUtils.getPrefs(this);
    }

    /** The file PrefsManager and the search screen use. */
    private SharedPreferences appPrefs() {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The activity in the foreground, or an empty reference when none is resumed. */
    public WeakReference<Activity> getActiveActivity() {
        return activeActivity;
    }

    /** The main screen has started: the launch is over, the language change is taken in. */
    public void onMainActivityStart() {
        needRefresh = false;
    }

    /** Finishes every open screen and ends the process. */
    public void killApp() {
        // A copy is walked so that the lifecycle callback removing destroyed screens cannot change
        // the list under the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // finish only schedules each screen's shutdown, so the process may end before their
        // onDestroy runs.
        Process.killProcess(Process.myPid());
    }

    public void exitApp() {
        killApp();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    // ---------------------------------------------------------------- language

    public LanguageBean getLanguage() {
        // Resolved once and cached; setLanguage replaces the cached bean, so the preference is
        // read only on the first call after the process starts.
        if (language == null) {
            String lang = settingPrefs().getString("language", "");
            List<LanguageBean> languages = new LanguageList().getLanguages();
            for (LanguageBean bean : languages) {
                // The loops do not stop at a match, so when two entries match, the later one in
                // the list wins.
                if (bean.getLang().equalsIgnoreCase(lang)) {
                    language = bean;
                }
            }
            if (language == null) {
                // first start: the device language if the shop has it, else English
                String deviceLang = Locale.getDefault().getLanguage();
                // Example: with nothing saved and a device set to German, the entry whose short
                // name equals "de" is chosen, if the list has one.
                for (LanguageBean bean : languages) {
                    if (bean.getShortName().equalsIgnoreCase(deviceLang)) {
                        language = bean;
                    }
                }
            }
            if (language == null) {
                // The first entry of the list is the last fallback, so the list must not be empty.
                language = languages.get(0);
            }
        }
        return language;
    }

    public void setLanguage(LanguageBean language) {
        // A null bean is ignored and leaves both the cache and the saved value as they were.
        if (language == null) {
            return;
        }
        this.language = language;
        // The lang code is stored, the same value getLanguage later matches with getLang.
        settingPrefs().edit().putString("language", language.getLang()).commit();
    }

    public void clearLanguageCache() {
        // Only the cached translations are dropped; the chosen language stays saved.
        LangStore.INSTANCE.getTranslations().clear();
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        this.languageChanged = languageChanged;
    }

    /** Lang code ("en-uk") of a language id ("2".."7"); the current one when the id is unknown. */
    public String getLangCode(int languageId) {
        for (LanguageBean bean : new LanguageList().getLanguages()) {
            // Ids are compared as strings, so 3 matches an entry whose getId is "3".
            if (String.valueOf(languageId).equals(bean.getId())) {
                return bean.getLang();
            }
        }
        return getLanguage().getLang();
    }

    /**
     * This and the getters down to getSession are further names for getLanguage and return the
     * same cached bean, even where the name suggests a site, country or session.
     */
    public LanguageBean getLanguage2() {
        return getLanguage();
    }

    public LanguageBean getCurrentLanguage() {
        return getLanguage();
    }

    public LanguageBean getLanguageConfig() {
        return getLanguage();
    }

    public LanguageBean getLanguageSetting() {
        return getLanguage();
    }

    public LanguageBean getLanguageSettings() {
        return getLanguage();
    }

    public LanguageBean getLanguageBean() {
        return getLanguage();
    }

    public LanguageBean getLanguageInfo() {
        return getLanguage();
    }

    public LanguageBean getConfig() {
        return getLanguage();
    }

    public LanguageBean settings() {
        return getLanguage();
    }

    public LanguageBean getSettings() {
        return getLanguage();
    }

    public LanguageBean getCountryInfo() {
        return getLanguage();
    }

    public LanguageBean getSite() {
        return getLanguage();
    }

    public LanguageBean getSiteConfig() {
        return getLanguage();
    }

    public LanguageBean getLocaleInfo() {
        return getLanguage();
    }

    public LanguageBean getSession() {
        return getLanguage();
    }

    // ---------------------------------------------------------------- currency and prices

    public CurrencyBean getCurrency() {
        if (currency == null) {
            // With nothing saved, the code "USD" is looked up; the bean is cached after the first
            // call.
            currency = CurrencyUtils.getCurrencyByCode(settingPrefs().getString("currency", "USD"));
        }
        return currency;
    }

    public void setCurrency(CurrencyBean currency) {
        if (currency == null) {
            return;
        }
        this.currency = currency;
        // The stored value is the currency's name, which getCurrency passes back to
        // getCurrencyByCode, so the two must use the same code.
        settingPrefs().edit().putString("currency", currency.getCurrencyName()).commit();
    }

    /** Back to the default currency. */
    public void clearCurrency() {
        // Both the cache and the saved value go, so the next getCurrency falls back to USD.
        currency = null;
        settingPrefs().edit().remove("currency").commit();
    }

    /**
     * getCurrencyBean through getCurrencyInfo all return the cached bean of getCurrency.
     */
    public CurrencyBean getCurrencyBean() {
        return getCurrency();
    }

    public CurrencyBean getCurrentCurrency() {
        return getCurrency();
    }

    public CurrencyBean getCurrencySetting() {
        return getCurrency();
    }

    public CurrencyBean getCurrencyInfo() {
        return getCurrency();
    }

    /** Exchange rates against USD, null until the main screen has loaded them. */
    public List<RateBean> getRates() {
        return rates;
    }

    public void setCurrencyRates(ArrayList<RateBean> rates) {
        // Kept by reference as given; null puts every conversion back to a rate of 1.
        this.rates = rates;
    }

    /** Rate of a currency against USD; 1 when unknown or not loaded. */
    private double rateOf(String currencyName) {
        if (rates != null && currencyName != null) {
            for (RateBean rate : rates) {
                // Matching ignores case and skips rates of 0 or less, so such an entry cannot turn
                // every price into 0.
                if (currencyName.equalsIgnoreCase(rate.getCurrency()) && rate.getExRate() > 0) {
                    return rate.getExRate();
                }
            }
        }
        // An unknown currency, a null name or no loaded rates all give 1, so the USD amount passes
        // through unchanged.
        return 1;
    }

    private static String amount(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 12.345 rounds half up to
        // "12.35"; toPlainString avoids exponent notation, so 1e7 prints "10000000.00".
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static double toDouble(String value) {
        try {
            // Blank, null and unparsable strings all become 0; spaces are trimmed first, so " 9.5
            // " gives 9.5 and "abc" gives 0.
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sign and amount in the current currency, the amount already in that currency. */
    public String formatPrice(double price) {
        return formatPriceFor(getCurrency(), price);
    }

    public String formatPrice(String price) {
        return formatPrice(toDouble(price));
    }

    /** With convert, the amount is a USD one and is converted first. */
    public String formatPrice(double price, boolean convert) {
        return convert ? formatConvertedPrice(price) : formatPrice(price);
    }

    /** Sign and amount in the given currency. */
    public String formatPriceFor(CurrencyBean currency, double price) {
        // The sign is prefixed with no space; a null currency leaves only the amount, so 9.9 shows
        // as "9.90".
        return (currency == null ? "" : currency.getCurrencySign()) + amount(price);
    }

    public String formatPrice(CurrencyBean currency, double price) {
        return formatPriceFor(currency, price);
    }

    /** A USD amount converted to the current currency and formatted. */
    public String formatConvertedPrice(double price) {
        // Converting already rounds to two decimals, so the rounding in formatting changes nothing
        // further.
        return formatPrice(convertPrice(price));
    }

    public String formatConvertedPrice(String price) {
        return formatConvertedPrice(toDouble(price));
    }

    /** In the default currency (USD). */
    public String formatDefaultPrice(double price) {
        // Always USD, whatever currency is current, with no rate applied.
        return formatPriceFor(CurrencyUtils.getCurrencyByCode("USD"), price);
    }

    public String formatAmount(double price) {
        return formatPrice(price);
    }

    /** A USD amount in the current currency. */
    public double convertPrice(double price) {
        // Expects getCurrency to return a bean; its name is the key used to find the rate.
        return convertCurrency(price, getCurrency().getCurrencyName());
    }

    /** A USD amount in the given currency. */
    public double convertCurrency(double price, String currencyName) {
        // Multiplied first, rounded after: 19.99 at a rate of 0.9 is about 17.991 and becomes
        // 17.99.
        return BigDecimal.valueOf(price * rateOf(currencyName)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- member

    /**
     * Stored form of the member id and password (AppUtils.encrypt, as the login screens write
     * them) to plain text; AppUtils.encrypt keeps the value as given.
     */
    private static String decodeStored(String stored) {
        return stored;
    }

    private static String encodeStored(String plain) {
        return AppUtils.encrypt(plain);
    }

    private String userString(String key) {
        String value = userPrefs().getString(key, "");
        // The default is "", so callers always get a non-null string.
        return value == null ? "" : value;
    }

    private void putUserString(String key, String value) {
        // commit writes synchronously and returns only after the file is saved.
        userPrefs().edit().putString(key, value).commit();
    }

    public boolean isLoggedIn() {
        // Both the flag and a non-empty member id are required; either one alone means a guest.
        return userPrefs().getBoolean("loginState", false) && !TextUtils.isEmpty(getMemberId());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** Logged in: the web views drop the guest cookies. */
    public boolean shouldClearCookies() {
        return isLoggedIn();
    }

    public boolean needClearCookie() {
        return shouldClearCookies();
    }

    /**
     * Member id, "" for a guest. (Context has a hidden int getUserId(), so the callers that named
     * this getUserId call getMemberId.)
     */
    public String getMemberId() {
        String id = userString("id");
        // An empty stored value is returned as "" without decoding.
        return TextUtils.isEmpty(id) ? "" : decodeStored(id);
    }

    /** 0 or less logs the member out. */
    public void setMemberId(int memberId) {
        if (memberId <= 0) {
            // Id and flag go in one commit, so isLoggedIn turns false at once.
            userPrefs().edit().remove("id").putBoolean("loginState", false).commit();
        } else {
            // A positive id is stored but loginState is not touched, so the member counts as
            // logged in only once the flag is also set.
            putUserString("id", encodeStored(String.valueOf(memberId)));
        }
    }

    /** Epoch seconds of the last login. */
    public long getLoginTime() {
        // Returns 0 when no login has been recorded since the file was last cleared.
        return userPrefs().getLong("loginTime", 0);
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public String getEmail() {
        // getUserEmail, getMemberEmail and getLoginEmail return this same stored value.
        return userString("userEmail");
    }

    public String getUserEmail() {
        return getEmail();
    }

    public String getMemberEmail() {
        return getEmail();
    }

    public String getLoginEmail() {
        return getEmail();
    }

    public void setUserEmail(String email) {
        putUserString("userEmail", email);
    }

    public void saveEmail(String email) {
        setUserEmail(email);
    }

    public boolean hasEmail() {
        return !TextUtils.isEmpty(getEmail());
    }

    /** The last e-mail typed at login. */
    public String getLastEmail() {
        // Kept in the setting file, so it survives clearUserData, which empties only the user
        // file.
        return settingPrefs().getString("lastEmail", "");
    }

    public void saveLastEmail(String email) {
        settingPrefs().edit().putString("lastEmail", email).commit();
    }

    public String getSavedEmail() {
        return getLastEmail();
    }

    public void setLoginEmail(String email) {
        saveLastEmail(email);
    }

    /** Login name: the consignee name, which the login, the member centre and the profile form share. */
    public String getUserName() {
        // Returns the raw "first|last" string, not a formatted name; setUserName writes that same
        // key.
        return getConsigneeName();
    }

    public void setUserName(String userName) {
        setContact(userName);
    }

    /**
     * getLoginName, getNickName, getNickname and getMemberName all return that raw string too.
     */
    public String getLoginName() {
        return getUserName();
    }

    public String getNickName() {
        return getUserName();
    }

    public String getNickname() {
        return getUserName();
    }

    public String getMemberName() {
        return getUserName();
    }

    public String getPassword() {
        String password = userString("password");
        // An empty value stays ""; otherwise the stored form passes through decodeStored.
        return TextUtils.isEmpty(password) ? "" : decodeStored(password);
    }

    public String getLoginPassword() {
        return getPassword();
    }

    public String getUserPassword() {
        return getPassword();
    }

    /** "first|last". */
    public String getConsigneeName() {
        return userString("consigneeName");
    }

    public String getContactName() {
        return getConsigneeName();
    }

    public String getContact() {
        return getConsigneeName();
    }

    public void setContact(String contact) {
        putUserString("consigneeName", contact);
    }

    public String getFirstName() {
        // The pipe is escaped because split takes a regex: "A|B" gives A and B, and "A" gives A
        // and an empty last name.
        String[] parts = getConsigneeName().split("\\|");
        return parts.length > 0 ? parts[0] : "";
    }

    public String getLastName() {
        String[] parts = getConsigneeName().split("\\|");
        // split drops trailing empty parts, so "A|" yields one part and the last name is "".
        return parts.length > 1 ? parts[1] : "";
    }

    /** 0 unknown, 1 and 2 the two sexes as the member centre maps them. */
    public int getUserSex() {
        // getGender and getSex read, and setGender writes, this same key.
        return userPrefs().getInt("userSex", 0);
    }

    public void setUserSex(int sex) {
        userPrefs().edit().putInt("userSex", sex).commit();
    }

    public int getGender() {
        return getUserSex();
    }

    public void setGender(int gender) {
        setUserSex(gender);
    }

    public int getSex() {
        return getUserSex();
    }

    public String getMemberBirthday() {
        return userString("memberBirthday");
    }

    public void setMemberBirthday(String birthday) {
        putUserString("memberBirthday", birthday);
    }

    public String getBirthday() {
        return getMemberBirthday();
    }

    /** -1 = none. */
    public int getMemberLevel() {
        return userPrefs().getInt("grade_oid", -1);
    }

    public String getInviteCode() {
        return userString("inviteCode");
    }

    public void setInviteCode(String inviteCode) {
        putUserString("inviteCode", inviteCode);
    }

    /** What the main screen learnt from the IP look-up: {"countryCode":…, "query": ip}. */
    private JSONObject userCountry() {
        // Parsing errors are swallowed: a missing or malformed value gives null, and the callers
        // below fall back to their defaults.
        String json = settingPrefs().getString("UserCountry", "");
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUserIp() {
        JSONObject country = userCountry();
        String ip = country == null ? null : country.getString("query");
        return ip == null ? "" : ip;
    }

    /** The country picked (cached), else the one found by IP, else "US". */
    public String getCountryCode() {
        Object cached = cache.get("CurrentCountryId");
        // A cached country counts only when it is an AllCountiesBean with a non-zero id.
        if (cached instanceof AllCountiesBean && ((AllCountiesBean) cached).getId() != 0) {
            return ((AllCountiesBean) cached).getCode();
        }
        JSONObject country = userCountry();
        String code = country == null ? null : country.getString("countryCode");
        // Example: with nothing picked and an IP answer with countryCode "FR", the result is "FR";
        // with no saved answer it is "US".
        return TextUtils.isEmpty(code) ? "US" : code;
    }

    public String getUserCountryCode() {
        return getCountryCode();
    }

    /** 0 e-mail, 1 PayPal, 2 Facebook, 6 Google. */
    private int loginSource() {
        return userPrefs().getInt("loginSource", 0);
    }

    public boolean isFacebookLogin() {
        // Every source check also requires isLoggedIn, so a loginSource left over from a
        // logged-out member gives false.
        return isLoggedIn() && loginSource() == 2;
    }

    public boolean isGoogleLogin() {
        return isLoggedIn() && loginSource() == 6;
    }

    public boolean isSourceSixLogin() {
        return isGoogleLogin();
    }

    public boolean isSocialLogin() {
        // Any non-zero source counts, PayPal (1) included.
        return isLoggedIn() && loginSource() != 0;
    }

    public boolean isThirdPartyLogin() {
        return isSocialLogin();
    }

    public String getFacebookId() {
        return userString("faceBookUserID");
    }

    public String getFaceBookUserId() {
        return getFacebookId();
    }

    public String getFaceBookUserEmail() {
        return userString("faceBookUserEmail");
    }

    public String getFacebookToken() {
        return userString("faceBookToken");
    }

    public String getFaceBookToken() {
        return getFacebookToken();
    }

    /** The e-mail of a Facebook login came from Facebook (not typed). */
    public boolean getFacebookEmailFlag() {
        // Kept in memory only, so it is false again after the process restarts.
        return facebookEmailFlag;
    }

    public void setFacebookEmailFlag(boolean facebookEmailFlag) {
        this.facebookEmailFlag = facebookEmailFlag;
    }

    public void setEmailFromFacebook(boolean fromFacebook) {
        setFacebookEmailFlag(fromFacebook);
    }

    /** Stores the member fields of a user bean; null forgets the member. */
    public void setUserInfo(Object userInfo) {
        if (userInfo == null) {
            clearUserData();
            return;
        }
        // fastjson serialises the bean to a JSONObject so its properties can be read by name
        // whatever its class.
        JSONObject bean = (JSONObject) JSON.toJSON(userInfo);
        SharedPreferences.Editor editor = userPrefs().edit();
        // An id of 0 or a missing id leaves the stored id unchanged rather than clearing it.
        if (bean.getIntValue("id") != 0) {
            editor.putString("id", encodeStored(String.valueOf(bean.getIntValue("id"))));
        }
        // Only the keys the bean serialises are written and the others keep their old values;
        // loginState is never set here.
        if (bean.containsKey("email")) {
            editor.putString("userEmail", bean.getString("email"));
        }
        if (bean.containsKey("consigneeName")) {
            editor.putString("consigneeName", bean.getString("consigneeName"));
        }
        if (bean.containsKey("userState")) {
            editor.putInt("userState", bean.getIntValue("userState"));
        }
        if (bean.containsKey("type")) {
            editor.putString("type", bean.getString("type"));
        }
        // One commit carries all the fields, so they are saved together.
        editor.commit();
    }

    public void setToken(String token) {
        putUserString("token", token);
    }

    /** Forgets the member and its profile. */
    public void clearUserData() {
        // Empties the whole user file, including loginState, loginTime and the token, so
        // isLoggedIn becomes false; the setting file with language, currency and last e-mail is
        // kept.
        new PrefsHelper(this, USER_INFO, Context.MODE_MULTI_PROCESS).clear();
        // The in-memory cart count is reset too; the other memory fields stay as they are.
        bugNum = 0;
    }

    public void clearLoginState() {
        // Only the flag is cleared; id and profile stay stored, yet isLoggedIn returns false.
        userPrefs().edit().putBoolean("loginState", false).commit();
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        // onMainActivityStart resets it to false.
        this.needRefresh = needRefresh;
    }

    // ---------------------------------------------------------------- cart badge

    /** Items in the cart ("bag num"). */
    public int getBugNum() {
        return bugNum;
    }

    public void setBugNum(int bugNum) {
        // getCartCount, getBagNum and getBagCount read, and setBagCount writes, this same counter.
        this.bugNum = bugNum;
    }

    public int getCartCount() {
        return getBugNum();
    }

    public int getBagNum() {
        return getBugNum();
    }

    public int getBagCount() {
        return getBugNum();
    }

    public void setBagCount(int count) {
        setBugNum(count);
    }

    // ---------------------------------------------------------------- storage

    public MemoryCache getCache() {
        return cache;
    }

    /** The "setting" preferences file. */
    public PrefsHelper getPreferences() {
        // A new wrapper is made on each call, over the same setting file.
        return new PrefsHelper(this, settingPrefs());
    }

    /** Browse history of the current language, opened on demand. */
    public HistoryDao getDatabase() {
        String lang = getLanguage().getShortName();
        // Reopens when there is no handle, when the handle is not ready, or when the language's
        // short name differs from the one it was opened for; switching from en to de closes the en
        // database and opens the de one.
        if (historyDao == null || !historyDao.isReady() || !lang.equals(historyLang)) {
            releaseDatabase();
            historyDao = new HistoryDao(this, lang);
            historyDao.open();
            // Recorded after open so the next call can compare languages.
            historyLang = lang;
        }
        return historyDao;
    }

    /** Closes the history database; the next use opens it again. */
    public void releaseDatabase() {
        if (historyDao != null && historyDao.isReady()) {
            historyDao.close();
        }
        // The field is cleared even when the handle was not ready, so the next getDatabase always
        // opens a new one.
        historyDao = null;
    }

    public void flush() {
        releaseDatabase();
    }

    /**
     * getHistoryDatabase through getHistoryStore all go through getDatabase and its language
     * check.
     */
    public HistoryDao getHistoryDatabase() {
        return getDatabase();
    }

    public HistoryDao getBrowseHistory() {
        return getDatabase();
    }

    public HistoryDao getDbHelper() {
        return getDatabase();
    }

    public HistoryDao getHistoryManager() {
        return getDatabase();
    }

    public HistoryDao getHistoryStore() {
        return getDatabase();
    }

    /** The history screen has read the list. */
    public void onHistoryShown() {
        // The handle is closed as soon as the list has been read; the next access reopens it.
        // onHistoryLoaded does the same.
        releaseDatabase();
    }

    public void onHistoryLoaded() {
        releaseDatabase();
    }

    /** Search history, newest first (the JSON list under AppConfig.SEARCH_HISTORY_PREF_KEY). */
    private List<String> searchHistory() {
        String json = appPrefs().getString(AppConfig.SEARCH_HISTORY_PREF_KEY, null);
        List<String> list = null;
        try {
            // Malformed JSON is treated like no history; a new list is parsed on every call, so
            // changing it saves nothing.
            list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, String.class);
        } catch (Exception e) {
            list = null;
        }
        return list == null ? new ArrayList<String>() : list;
    }

    /** Moves the keyword to the front of the search history. */
    public void addSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> list = searchHistory();
        // Removing first keeps each keyword once: ["a","b"] plus "b" becomes ["b","a"]; the list
        // has no length limit.
        list.remove(keyword);
        list.add(0, keyword);
        appPrefs().edit().putString(AppConfig.SEARCH_HISTORY_PREF_KEY, JSON.toJSONString(list)).commit();
    }

    /** The search history joined with "++", null when there is none. */
    public String getSearchHistory() {
        List<String> list = searchHistory();
        // Example: ["b","a"] gives "b++a"; with no history, callers get null.
        return list.isEmpty() ? null : TextUtils.join("++", list);
    }

    public void clearSearchHistory() {
        appPrefs().edit().remove(AppConfig.SEARCH_HISTORY_PREF_KEY).commit();
    }

    /** Hot keywords cached under AppConfig.HOT_KEYWORD_PREF_KEY, empty when none (callers read its size). */
    public ArrayList<HotKeywordsBean> getHotKeywords() {
        String json = appPrefs().getString(AppConfig.HOT_KEYWORD_PREF_KEY, null);
        try {
            // Wrapped in a new ArrayList to match the return type; malformed JSON gives an empty
            // list.
            return TextUtils.isEmpty(json) ? new ArrayList<HotKeywordsBean>() : new ArrayList<HotKeywordsBean>(JSON.parseArray(json, HotKeywordsBean.class));
        } catch (Exception e) {
            return new ArrayList<HotKeywordsBean>();
        }
    }

    public void saveHotKeywords(ArrayList<HotKeywordsBean> keywords) {
        appPrefs().edit().putString(AppConfig.HOT_KEYWORD_PREF_KEY, JSON.toJSONString(keywords)).commit();
    }

    public String getDefaultHotKeyword() {
        return defaultHotKeyword;
    }

    public void setDefaultHotKeyword(String keyword) {
        this.defaultHotKeyword = keyword;
    }

    public String getSearchHint() {
        return getDefaultHotKeyword();
    }

    public List<AllCountiesBean> getCountries() {
        return countries;
    }

    public void setCountries(List<AllCountiesBean> countries) {
        this.countries = countries;
    }

    public List<AllCountiesBean> getAllCounties() {
        return getCountries();
    }

    public void setAllCounties(List<AllCountiesBean> countries) {
        setCountries(countries);
    }

    /** Service phone numbers kept under "servicePhones" (comma separated) in the settings. */
    public String[] getServicePhones() {
        String phones = settingPrefs().getString("servicePhones", "");
        // Split on commas with no trimming, so "1, 2" gives "1" and " 2".
        return TextUtils.isEmpty(phones) ? new String[0] : phones.split(",");
    }

    // ---------------------------------------------------------------- tracking

    /** Admitad channel of the session: the traffic source the app was opened from. */
    public String getChannel() {
        // The same value as getFromWhere; getPromotion is a third name for it.
        return getFromWhere();
    }

    /** Logs what Admitad answers. */
    public TrackerListener getTrackerListener() {
        // A new listener is made on each call; both outcomes go to the error log under the Admitad
        // tag.
        return new TrackerListener() {
            @Override
            public void onSuccess(AdmitadEvent result) {
                MLog.logErrorWithTag("Admitad", "sent");
            }

            @Override
            public void onFailure(int errorCode, String errorText) {
                MLog.logErrorWithTag("Admitad", errorCode + " " + errorText);
            }
        };
    }

    /** The card-fingerprinting client, one for the process. */
    public TrustDefenderMobile getTrustDefender() {
        if (trustDefender == null) {
            // Created on first use and reused for the rest of the process.
            trustDefender = new TrustDefenderMobile();
        }
        return trustDefender;
    }

    // ---------------------------------------------------------------- order / promotion

    /** Traffic source sent with the order (e.g. "sns_fb_app"). */
    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getPromotion() {
        return getFromWhere();
    }

    public String getCurrentProductId() {
        return currentProductId;
    }

    public void setCurrentProductId(String productId) {
        this.currentProductId = productId;
    }

    /** New-member gift amount text. */
    public String getNewGiftPrice() {
        return newGiftPrice;
    }

    public void setNewGiftPrice(String newGiftPrice) {
        this.newGiftPrice = newGiftPrice;
    }

    /**
     * A small in-memory cache of strings and objects (countries picked, adverts, activities), for
     * the life of the process.
     */
    public static class MemoryCache {
        /**
         * All access to the map goes through the synchronized methods below; the other getters and
         * putString delegate to them, so they share the same lock.
         */
        private final Map<String, Object> values = new HashMap<String, Object>();

        public synchronized Object get(String key) {
            return values.get(key);
        }

        public Object getObject(String key) {
            return get(key);
        }

        public Object getAsObject(String key) {
            return get(key);
        }

        public String getString(String key) {
            Object value = get(key);
            // A non-string value comes back through toString, and a missing key gives null.
            return value == null ? null : value.toString();
        }

        public String getAsString(String key) {
            return getString(key);
        }

        public synchronized void put(String key, Object value) {
            // Overwrites any earlier value under the key; HashMap also accepts null values.
            values.put(key, value);
        }

        public void putString(String key, String value) {
            put(key, value);
        }

        public synchronized void remove(String key) {
            values.remove(key);
        }

        public synchronized void clear() {
            values.clear();
        }
    }
}
