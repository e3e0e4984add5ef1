/*
 * Collects the key names, service endpoints and broadcast action names used across the app, and
 * writes user login data into one private SharedPreferences file. Instances come from getInstance,
 * which binds a Context. Each put method then writes one key and commits it before returning.
 * Every getInstance call builds a new object and overwrites the static field with it.
 */
package com.pt.newsbee.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pt.newsbee.utils.GlobalValue;

public class Constant {

    /**
     * The USER_ and LOGIN_STATUS values are the preference keys used by the put helpers below.
     */
    public static final String USER_NAME = "name";
    public static final String USER_ID = "id";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String USER_ADDRESS = "ADDRESS";
    public static final String LOGIN_STATUS = "LOGIN_STATUS";

    public static final String DESCRIPTION = "description";
    public static final String IMAGE_URL = "profile_image_url";
    public static final String PUSH_SENDER_ID = "YOUR_PUSH_SENDER_ID";

    public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String SECRET_KEY = "YOUR_TWITTER_CONSUMER_SECRET";

    public static final String TWITTER_TOKEN = "YOUR_TWITTER_ACCESS_TOKEN";
    public static final String TWITTER_SECRET_TOKEN = "YOUR_TWITTER_ACCESS_TOKEN_SECRET";

    public static final String TWITTER_PIC_KEY_AUTHEN = "YOUR_TWITPIC_API_KEY";

    public static final String TWITTER_URL_PROFILE = "http://api.twitter.com/1/statuses/user_timeline.json";

    /**
     * Not final, so this URL and the other non-final strings can be reassigned at runtime.
     */
    public static String URL_GET_LOCATION_URL_TWITPIC = "http://maptwits.com/mapapi.php";

    public static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";
    public static final String FACEBOOK_APP_SECRET = "YOUR_FACEBOOK_APP_SECRET";

    public static final String FACEBOOK_URL_PROFILE = "http://www.facebook.com/profile.php?id=";

    public static String URL_GET_PLACE_FACEBOOK = "https://graph.facebook.com/search?type=place";

    public static final String URL_CHECKIN = "https://graph.facebook.com/";

    /**
     * The base URL can come from the JVM system property newsbee.graph.url and otherwise defaults
     * to the Graph API root; it is read once at class initialization, so setting the property
     * later has no effect.
     */
    public static String URL_GET_PROFILE_FACEBOOK_FAN_PAGE = System.getProperty("newsbee.graph.url", "https://graph.facebook.com/") + "me/accounts";

    public static String URL_GET_PROFILE_FACEBOOK = System.getProperty("newsbee.graph.url", "https://graph.facebook.com/") + "me";

    /**
     * These action names are plain mutable strings.
     */
    public static String ACTION_CHANGE_SOURCE = "ACTION_CHANGE_SOURCE";

    public static String ACTION_ADD_PUBLISHER = "ACTION_ADD_PUBLISHER";

    public static String ACTION_REFRESH_LANGUAGE = "ACTION_REFRESH_LANGUAGE";

    public static final String URL_POST_STATUS = "https://graph.facebook.com/me/feed";

    public final static String FACEBOOK_READ_STREAM = "read_stream";

    public final static String FACEBOOK_PERMISSION_STREAM = "publish_stream";
    public final static String FACEBOOK_PERMISSION_CHECKIN = "publish_checkins";

    public void putLoginStatus(boolean value) {
        putBooleanValue(LOGIN_STATUS, value);
    }

    public void putUserName(String value) {
        putStringValue(USER_NAME, value);
    }

    public void putUserId(String value) {
        putStringValue(USER_ID, value);
    }

    public void putUserType(String value) {
        putStringValue(USER_TYPE, value);
    }

    public void putUserAddress(String value) {
        putStringValue(USER_ADDRESS, value);
    }

    /**
     * Needs an instance from getInstance, since context is null otherwise; commit writes
     * synchronously before returning.
     */
    public void putStringValue(String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(
                GlobalValue.JMSDF_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Writes to the same preferences file as putStringValue, so string and boolean keys share one
     * namespace.
     */
    public void putBooleanValue(String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(
                GlobalValue.JMSDF_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private Context context;
    private static Constant instance;

    /**
     * Leaves context null, so the put methods fail unless the instance came from getInstance.
     */
    public Constant() {

    }

    /**
     * Each call builds a new instance rather than reusing one, and the static field keeps
     * whichever Context was passed last.
     */
    public static Constant getInstance(Context context) {
        instance = new Constant();
        instance.context = context;
        return instance;
    }
}
