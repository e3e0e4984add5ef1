/*
 * Keeps settings as key-value pairs in the single private SharedPreferences file named by
 * GlobalValue.FRUITY_DROID_PREFERENCES. Each named getter or putter wraps getStringValue,
 * putStringValue or the private boolean pair with one fixed key. Every write commits at once, and
 * a boolean that was never written reads as false.
 */
package com.pt.newsbee.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pt.newsbee.utils.GlobalValue;

/**
 * Reads and writes the app's settings in one private preferences file; unset strings read as "".
 */
public class SharedPref {

	/**
	 * These strings are the key names in the file; renaming one leaves values saved under the old
	 * name unread, so they come back as "" or false.
	 */
	private static final String FACEBOOK_TOKEN = "FACEBOOK_TOKEN";
	private static final String FACEBOOK_ID = "FACEBOOK_ID";
	private static final String FACEBOOK_NAME = "FACEBOOK_NAME";
	private static final String FACEBOOK_FIRST_NAME = "FACEBOOK_FIRST_NAME";
	private static final String FACEBOOK_LAST_NAME = "FACEBOOK_LAST_NAME";
	private static final String FACEBOOK_EMAIL = "FACEBOOK_EMAIL";
	private static final String FACEBOOK_TOKEN_PAGE = "FACEBOOK_TOKEN_PAGE";
	private static final String FACEBOOK_LOGIN_STEP2 = "FACEBOOK_LOGIN_STEP2";
	private static final String TWITTER_LOGIN_STEP2 = "TWITTER_LOGIN_STEP2";
	private static final String TWITTER_NAME = "TWITTER_NAME";
	private static final String GOOGLE_NAME = "GOOGLE_NAME";

	private SharedPreferences preferences;

	public SharedPref(Context context) {
		preferences = context.getSharedPreferences(GlobalValue.FRUITY_DROID_PREFERENCES, Context.MODE_PRIVATE);
	}

	public String getStringValue(String key) {
		// A key never written gives "" rather than null; a null passed to putStringValue removes
		// the key, which then reads "" again.
		return preferences.getString(key, "");
	}

	public void putStringValue(String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is saved; its
		// boolean result is dropped.
		preferences.edit().putString(key, value).commit();
	}

	private boolean getBooleanValue(String key) {
		return preferences.getBoolean(key, false);
	}

	private void putBooleanValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public String getFacebookToken() {
		return getStringValue(FACEBOOK_TOKEN);
	}

	/**
	 * Stores under FACEBOOK_TOKEN, the same key getFacebookToken reads.
	 */
	public void putAccessToken(String value) {
		putStringValue(FACEBOOK_TOKEN, value);
	}

	/**
	 * Id, first name, last name and email are only written here; no getter in this class reads
	 * them back.
	 */
	public void putFacebookId(String value) {
		putStringValue(FACEBOOK_ID, value);
	}

	public String getFacebookName() {
		return getStringValue(FACEBOOK_NAME);
	}

	public void putFacebookName(String value) {
		putStringValue(FACEBOOK_NAME, value);
	}

	public void putFacebookFirstName(String value) {
		putStringValue(FACEBOOK_FIRST_NAME, value);
	}

	public void putFacebookLastName(String value) {
		putStringValue(FACEBOOK_LAST_NAME, value);
	}

	public void putFacebookEmail(String value) {
		putStringValue(FACEBOOK_EMAIL, value);
	}

	public String getTokenPage() {
		return getStringValue(FACEBOOK_TOKEN_PAGE);
	}

	public void putTokenPage(String value) {
		putStringValue(FACEBOOK_TOKEN_PAGE, value);
	}

	public boolean getFBLoginStep2() {
		return getBooleanValue(FACEBOOK_LOGIN_STEP2);
	}

	/**
	 * The no-argument form only sets the flag; the boolean form is the one that can clear it.
	 */
	public void setFBLoginStep2() {
		setFBLoginStep2(true);
	}

	public void setFBLoginStep2(boolean value) {
		putBooleanValue(FACEBOOK_LOGIN_STEP2, value);
	}

	public boolean getTwitterLoginStep2() {
		return getBooleanValue(TWITTER_LOGIN_STEP2);
	}

	public void setTwitterLoginStep2(boolean value) {
		putBooleanValue(TWITTER_LOGIN_STEP2, value);
	}

	public String getTwitterName() {
		return getStringValue(TWITTER_NAME);
	}

	public void setTwitterName(String value) {
		putStringValue(TWITTER_NAME, value);
	}

	public String getGoogleName() {
		return getStringValue(GOOGLE_NAME);
	}

	public void setGoogleName(String value) {
		putStringValue(GOOGLE_NAME, value);
	}
}
