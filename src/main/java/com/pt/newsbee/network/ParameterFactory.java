/*
 * Builds the form parameter lists sent with web service requests. Each factory method takes the
 * caller's values and returns a new mutable ArrayList of BasicNameValuePair, with short keys in a
 * fixed order. The keys are pid, cid and lid for publisher, category and language, fe for the
 * email, and so on. Nothing is validated or escaped here: values go into the pairs exactly as
 * passed, and encoding is left to whatever sends the list.
 */
package com.pt.newsbee.network;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ParameterFactory {
	private static String TAG = "ParameterFactory";

	/**
	 * Single pair pid=publisherId; the returned list is fresh on each call, so callers may add
	 * more pairs to it.
	 */
	public static List<NameValuePair> createPublisherParam(String publisherId) {
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("pid", publisherId));

		return mNameValuePairs;
	}
	/**
	 * Pairs in order pid then cid, the same keys used alone by createPublisherParam and
	 * createCategoryParam.
	 */
	public static List<NameValuePair> createPublisherCategoryParam(String publisherId, String categoryid){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("pid", publisherId));
		mNameValuePairs.add(new BasicNameValuePair("cid", categoryid));
		return mNameValuePairs;
	}
	/**
	 * Pairs pid then lid; the language key lid is shared by all language-filtered requests here.
	 */
	public static List<NameValuePair> createPublisherLanguageParam(String publisherId, String languageid){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("pid", publisherId));
		mNameValuePairs.add(new BasicNameValuePair("lid",languageid));
		return mNameValuePairs;
	}
	public static List<NameValuePair> createCategoryParam(String categoryid){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("cid", categoryid));
		return mNameValuePairs;
	}
	/**
	 * Pairs cid then lid, the publisher-free counterpart of createSourceParam.
	 */
	public static List<NameValuePair> createCategoryLanguageParam(String categoryid, String languageid){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("cid", categoryid));
		mNameValuePairs.add(new BasicNameValuePair("lid",languageid));
		return mNameValuePairs;
	}
	public static List<NameValuePair> createLanguageParam(String languageid){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("lid",languageid));
		return mNameValuePairs;
	}
	/**
	 * Combines all three filters as pid, cid, lid, in that order; for example ("3","7","1") gives
	 * pid=3, cid=7, lid=1.
	 */
	public static List<NameValuePair> createSourceParam(String publisherId, String categoryid,String languageid){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("pid", publisherId));
		mNameValuePairs.add(new BasicNameValuePair("cid", categoryid));
		mNameValuePairs.add(new BasicNameValuePair("lid",languageid));
		return mNameValuePairs;
	}
	/**
	 * Feedback uses fe for the sender's email, the same key createSuggestParam uses, with fc
	 * carrying the message text.
	 */
	public static List<NameValuePair> createFeedbackParam(String email, String content){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("fe", email));
		mNameValuePairs.add(new BasicNameValuePair("fc",content));
		return mNameValuePairs;
	}
	/**
	 * Five pairs in the order fe, sp, sc, sl, slink; publisher, category and language are sent as
	 * free text here rather than as the ids used by the other methods.
	 */
	public static List<NameValuePair> createSuggestParam(String email, String Publisher,String category, String language,String link){
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("fe", email));
		mNameValuePairs.add(new BasicNameValuePair("sp",Publisher));
		mNameValuePairs.add(new BasicNameValuePair("sc", category));
		mNameValuePairs.add(new BasicNameValuePair("sl",language));
		mNameValuePairs.add(new BasicNameValuePair("slink",link));
		return mNameValuePairs;
	}
	/**
	 * Key access_token holds the token string unchanged.
	 */
	public static List<NameValuePair> createGetFacebookUserInfoParam(String accessToken){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("access_token", accessToken));
		return param;
	}
	/**
	 * The time is passed as a preformatted string under key time; no parsing or formatting happens
	 * here.
	 */
	public static List<NameValuePair> createSendTimeParam(String time){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("time", time));
		return param;
	}
}
