/*
 * Holds the settings for calling a backend web service: a timeout, a success code, token error
 * texts, URL bases built from a configurable host, service action names and request parameter
 * keys. The host comes from a system property read once when the class initializes. The final
 * paths are built from it at that same moment, so changing the property or the mutable fields
 * later does not alter them.
 */
package com.pt.newsbee.config;

public final class WebServiceConfig {
	/**
	 * These first fields are not final, so any code can reassign them at runtime.
	 */
	public static int			NETWORK_TIME_OUT			= 100000;
	public static int			RESULT_OK					= 1;
	public static String		STRING_INVALID_TOKEN		= "AccessToken invalid";
	public static String		STRING_EXPIRE_TOKEN			= "AccessToken expired";
	public static String		PROTOCOL_HTTP				= "http://";
	public static String		PROTOCOL_HTTPS				= "https:";
	/**
	 * Without the system property this is "service.example/backend/", which keeps its trailing
	 * slash so the directory names below can be appended directly.
	 */
	public static String		APP_ADDRESS					= System.getProperty("newsbee.app.address", "service.example/backend/");
	public static String		APP_DOMAIN					= PROTOCOL_HTTP + APP_ADDRESS;

	public final static String	serviceDiretory				= "api";
	public final static String	imageDiretory				= "site/image?im=";

	public final static String	SERVER_SERVICE_PATH			= APP_DOMAIN + serviceDiretory + "/";
	/**
	 * Ends in an open query parameter, so callers append only the image value after "im=".
	 */
	public final static String	SERVER_IMAGE_PATH			= APP_DOMAIN + imageDiretory;
	//	service function name
	public final static String	SERVICE_ACTION_GET_ALL_SOURCES								= "getAllSources";
	public final static String	SERVICE_ACTION_GET_SOURCES_RSS								= "getSourcesRss";
	public final static String	SERVICE_ACTION_GET_SOURCES									= "getSources";
	public final static String	SERVICE_ACTION_GET_LIST_LANGUAGE							= "getListLanguage";
	public final static String	SERVICE_ACTION_GET_LIST_LANGUAGE_BY_CATEGORY_ID				= "getListLanguageByCategoryId";
	public final static String	SERVICE_ACTION_GET_LIST_CATEGORY_BY_PUBLISHER_LANGUAGE		= "getListCategoryByPublisherIdAndLanguageId";
	public final static String	SERVICE_ACTION_GET_LIST_LANGUAGE_BY_PUBLISHER_ID			= "getListLanguageByPublisherId";
	public final static String	SERVICE_ACTION_GET_LIST_LANGUAGE_BY_PUBLISHER_CATEGORY		= "getListLanguageByPublisherIdAndCategoryId";
	public final static String	SERVICE_ACTION_GET_LIST_PUBLISHER_BY_LANGUAGE_ID			= "getListPublisherByLanguageId";
	public final static String	SERVICE_ACTION_GET_LIST_PUBLISHER_BY_CATEGORY_LANGUAGE		= "getListPublisherByCategoryIdAndLanguageId";
	public final static String	SERVICE_ACTION_GET_LIST_PUBLISHER_BY_CATEGORY_ID			= "getListPublisherByCategoryId";
	public final static String	SERVICE_ACTION_GET_LIST_PUBLISHER							= "getListPublisher";
	public final static String	SERVICE_ACTION_GET_LIST_CATEGORY_BY_LANGUAGE_ID				= "getListCategoryByLanguageId";
	public final static String	SERVICE_ACTION_GET_LIST_CATEGORY_BY_PUBLISHER_ID			= "getListCategoryByPublisherId";
	public final static String	SERVICE_ACTION_GET_LIST_CATEGORY							= "getListCategory";
	public final static String	SERVICE_ACTION_GET_PUBLISHER_BY_ID							= "getPublisherById";
	public final static String	SERVICE_ACTION_GET_LANGUAGE_BY_ID							= "getLanguageById";
	public final static String	SERVICE_ACTION_GET_CATEGORY_BY_ID							= "getCategoryById";
	public final static String	SERVICE_ACTION_SEND_SUGGEST									= "postSuggest";
	public final static String	SERVICE_ACTION_SEND_FEEDBACK								= "postFeedback";
	public final static String	SERVICE_ACTION_SEND_TIME									= "checkUpdate";

	// service param name
	public final static String	JSON_KEY			= "data";
	public final static String	PARAM_LANGUAGE_ID	= "lid";
	public final static String	PARAM_CATEGORY_ID	= "cid";
	public final static String	PARAM_PUBLISHER_ID	= "pid";
	public final static String	PARAM_USER_NAME		= "fn";
	public final static String	PARAM_EMAIL			= "fe";
	public final static String	PARAM_FEEDBACK_CONTENT	= "fc";
	public final static String	PARAM_LASTNAME		= "last_name";
	public final static String	PARAM_FIRSTNAME		= "first_name";
	public final static String	PARAM_ADDRESS		= "address";
	public final static String	PARAM_SUGGEST_LANGUAGE_NAME	= "sl";
	public final static String	PARAM_SUGGEST_CATEGORY_NAME	= "sc";
	public final static String	PARAM_SUGGEST_PUBLISHER_NAME	= "sp";
	public final static String	PARAM_SUGGEST_LINK	= "slink";
	public final static String	PARAM_TIME			= "time";
	/**
	 * Unlike the PARAM keys above, these tag names are mutable statics.
	 */
	public static String		TAG_KEY				= "data";
	public static String		TAG_USER_TOKEN		= "token";
	public static String		TAG_USER_ID			= "user_id";
}
