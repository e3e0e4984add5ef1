/*
 * Static entry points for the app's network requests. Each method builds its query parameters with
 * ParameterFactory and issues an AsyncHttpGet or AsyncHttpPost, either to a path under
 * WebServiceConfig.SERVER_SERVICE_PATH or to a Facebook URL from Constant. It then hands the raw
 * response string to a ModelManagerListener. Most callbacks only forward a non-null body to
 * OnSuccess and a null one to onWSError; the two Facebook calls also write to GlobalValue.prefs or
 * UtilityFacebook first. RSS items bypass that stack and are fetched as XML through AQuery into an
 * RssItemManagerListener, while the get*Value helpers read JSON fields with defaults instead of
 * exceptions.
 */
package com.pt.newsbee.modelmanager;

import android.app.Activity;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.pt.newsbee.config.Constant;
import com.pt.newsbee.config.WebServiceConfig;
import com.pt.newsbee.facebook.UtilityFacebook;
import com.pt.newsbee.network.AsyncHttpGet;
import com.pt.newsbee.network.AsyncHttpPost;
import com.pt.newsbee.network.AsyncHttpResponseProcess;
import com.pt.newsbee.network.ParameterFactory;
import com.pt.newsbee.object.FeedBackInfo;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.SugestsInfo;
import com.pt.newsbee.utils.GlobalValue;
import com.pt.newsbee.utils.ParseXmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelManager {
	static String TAG = ModelManager.class.getSimpleName();

	/**
	 * Fetches getListPublisher with no parameters; the listener receives the server's body
	 * unparsed, so decoding the list is the caller's job.
	 */
	public static void getPublisherList(final Activity act, final ModelManagerListener listener) {

		// Only success is overridden here, so a failed request is handled by
		// AsyncHttpResponseProcess's own behaviour rather than by onWSError; the same holds for
		// every request below except getTime.
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, new ArrayList<NameValuePair>(), false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListPublisher");

	}

	/**
	 * Loads the Facebook profile for accessToken, caches its fields in GlobalValue.prefs and
	 * GlobalValue.nameFacebook, then passes the raw JSON text to OnSuccess.
	 */
	public static void getFacebookInfo(Activity act, String accessToken, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createGetFacebookUserInfoParam(accessToken);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				// A body that is not valid JSON leaves the preferences untouched and goes to
				// onWSError.
				JSONObject profile = null;
				if (response != null) {
					try {
						String name, id, first_name, last_name, email, linkImageProfileFb;
						Log.d("", "profile === " + response);
						// Only this constructor can throw JSONException, since getStringValue
						// catches its own; a missing field such as email is therefore stored as an
						// empty string, not reported as an error.
						profile = new JSONObject(response);
						name = getStringValue(profile, "name");
						// The id is read twice: once into the static UtilityFacebook.userUID
						// shared with other code, and once into id for the preference.
						UtilityFacebook.userUID = getStringValue(profile, "id");
						id = getStringValue(profile, "id");
						first_name = getStringValue(profile, "first_name");
						last_name = getStringValue(profile, "last_name");
						email = getStringValue(profile, "email");
						linkImageProfileFb = "https://graph.facebook.com/" + id + "/picture?type=normal";

						GlobalValue.prefs.putFacebookId(id);
						GlobalValue.prefs.putFacebookName(name);
						GlobalValue.prefs.putFacebookFirstName(first_name);
						GlobalValue.prefs.putFacebookLastName(last_name);
						GlobalValue.prefs.putFacebookEmail(email);
						GlobalValue.nameFacebook = name;
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onWSError();
						return;
					}
					// Reached only when parsing succeeded; the listener gets the original string,
					// so it must parse again if it needs any field.
					listener.OnSuccess(response);

				} else
					listener.onWSError();

			}

		}, param, true);

		get.execute(Constant.URL_GET_PROFILE_FACEBOOK);

	}

	/**
	 * Requests the fan-page endpoint using the same access-token parameter builder as the profile
	 * call.
	 */
	public static void getFacebookPageInfo(Activity act, String accessToken, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createGetFacebookUserInfoParam(accessToken);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				// The whole response body is stored as the page token, unparsed, before the
				// listener is told; with no null branch, onWSError is never called from this
				// callback.
				GlobalValue.prefs.putTokenPage(response);
				listener.OnSuccess(response);

			}

		}, param, true);

		get.execute(Constant.URL_GET_PROFILE_FACEBOOK_FAN_PAGE);

	}

	/**
	 * Looks up one publisher by id, with the same null-to-onWSError forwarding as
	 * getPublisherList.
	 */
	public static void getPublisherById(Activity act, String publisherid, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createPublisherParam(publisherid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getPublisherById");
	}

	/**
	 * Combines the category and language filters into one parameter list for a single request.
	 */
	public static void getPublisherByCategoryLanguageId(Activity act, String categoryid, String languageid,
			final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createCategoryLanguageParam(categoryid, languageid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, true);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListPublisherByCategoryIdAndLanguageId");
	}

	public static void getPublisherByCategoryId(Activity act, String categoryid, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createCategoryParam(categoryid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, true);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListPublisherByCategoryId");
	}

	/**
	 * Fetches every category with an empty parameter list.
	 */
	public static void getCategoryList(Activity act, final ModelManagerListener listener) {

		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, new ArrayList<NameValuePair>(), false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListCategory");

	}

	public static void getCategoryListByLanguageId(Activity act, String languageid, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createLanguageParam(languageid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListCategoryByLanguageId");

	}

	/**
	 * createPublisherLanguageParam takes publisherId before languageid, the reverse of this
	 * method's own argument order.
	 */
	public static void getCategoryListByLanguage_PublisherId(Activity act, String languageid, String publisherId,
			final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createPublisherLanguageParam(publisherId, languageid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListCategoryByPublisherIdAndLanguageId");

	}

	/**
	 * Reuses createCategoryParam, so this request carries the same parameter shape as
	 * getPublisherByCategoryId and differs only in endpoint.
	 */
	public static void getCategoryById(Activity act, String categoryrid, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createCategoryParam(categoryrid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getCategoryById");
	}

	public static void getLanguageList(Activity act, final ModelManagerListener listener) {

		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, new ArrayList<NameValuePair>(), false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getListLanguage");

	}

	public static void getLanguageById(Activity act, String languageid, final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createLanguageParam(languageid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, true);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getLanguageById");

	}

	/**
	 * Sends the same three-part filter as getRssItemSources; the two methods differ only in
	 * endpoint, getSources here versus getSourcesRss there.
	 */
	public static void getRssSource(Activity act, String publisherid, String categoryid, String languageid,
			final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createSourceParam(publisherid, categoryid, languageid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, true);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getSources");
	}

	/**
	 * Fetches every source with no filter parameters.
	 */
	public static void getAllSources(Activity act, final ModelManagerListener listener) {

		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, new ArrayList<NameValuePair>(), false);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getAllSources");
	}

	public static void getRssItemSources(Activity act, String publisherid, String categoryid, String languageid,
			final ModelManagerListener listener) {

		List<NameValuePair> param = ParameterFactory.createSourceParam(publisherid, categoryid, languageid);
		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

		}, param, true);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "getSourcesRss");
	}

	/**
	 * Calls checkUpdate and is the only request here that overrides processIfResponseFail, so a
	 * failed request also reaches onWSError.
	 */
	public static void getTime(Activity act, final ModelManagerListener listener) {

		AsyncHttpGet get = new AsyncHttpGet(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();

			}

			@Override
			public void processIfResponseFail() {
				listener.onWSError();
			}

		}, new ArrayList<NameValuePair>(), true);

		get.execute(WebServiceConfig.SERVER_SERVICE_PATH + "checkUpdate");
	}

	/**
	 * Fetches url directly, not a server path, and lets AQuery parse the body as XmlDom; a null
	 * object in the callback maps to onError.
	 */
	public static void getRssItemList(final Activity act, String url, final RssItemManagerListener listener) {
		AQuery aq = new AQuery(act);

		aq.ajax(url, XmlDom.class, new AjaxCallback<XmlDom>() {
			@Override
			public void callback(String url, XmlDom object, AjaxStatus status) {

				if (object == null) {
					listener.onError();
				} else {
					// ParseXmlUtil.getRssList is declared to return a List, so this cast requires
					// that it actually return an ArrayList.
					ArrayList<RssItem> list = (ArrayList<RssItem>) ParseXmlUtil.getRssList(object);
					listener.OnRssitemSuccess(list);
				}
			}
		});

	}

	/**
	 * Posts the feedback email and content; these are the only two FeedBackInfo fields sent.
	 */
	public static void sendFeedBack(Activity act, FeedBackInfo feedback, final ModelManagerListener listener) {
		List<NameValuePair> param = ParameterFactory.createFeedbackParam(feedback.getEmail(), feedback.getContent());
		AsyncHttpPost post = new AsyncHttpPost(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();
			}
		}, param, true);
		post.execute(WebServiceConfig.SERVER_SERVICE_PATH + "postFeedback");
	}

	/**
	 * Passes the five suggestion fields in the order email, publisher, category, language, link
	 * that createSuggestParam receives them.
	 */
	public static void sendSuggest(Activity act, SugestsInfo suggest, final ModelManagerListener listener) {
		List<NameValuePair> param = ParameterFactory.createSuggestParam(suggest.getEmail(), suggest.getPublisher(),
				suggest.getCategory(), suggest.getLanguage(), suggest.getLink());
		AsyncHttpPost post = new AsyncHttpPost(act, new AsyncHttpResponseProcess(act) {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.OnSuccess(response);
				} else
					listener.onWSError();
			}
		}, param, true);
		post.execute(WebServiceConfig.SERVER_SERVICE_PATH + "postSuggest");
	}

	/**
	 * Returns the field as a string, or "" when the key is absent or JSON null (isNull covers
	 * both) or getString fails; for example, {"email":null} gives "".
	 */
	public static String getStringValue(JSONObject obj, String jsonKey) {
		try {
			return (obj.isNull(jsonKey)) ? "" : obj.getString(jsonKey);
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * Same pattern for long: absent, null or unconvertible values give 0, e.g. {"n":"abc"} reaches
	 * the catch branch and returns 0.
	 */
	public static long getLongValue(JSONObject obj, String jsonKey) {
		try {
			return (obj.isNull(jsonKey)) ? 0 : obj.getLong(jsonKey);
		} catch (JSONException e) {
			return 0;
		}
	}

	/**
	 * Same pattern for int, with 0 as the default for absent, null or unconvertible values.
	 */
	public static int getIntValue(JSONObject obj, String jsonKey) {
		try {
			return (obj.isNull(jsonKey)) ? 0 : obj.getInt(jsonKey);
		} catch (JSONException e) {
			return 0;
		}
	}

	/**
	 * The int literal 0 in the ternary is promoted to double, so a null key and the catch branch
	 * both return 0.0, boxed as a Double; the result is never null.
	 */
	public static Double getDoubleValue(JSONObject obj, String jsonKey) {
		try {
			return (obj.isNull(jsonKey)) ? 0 : obj.getDouble(jsonKey);
		} catch (JSONException e) {
			return 0.0;
		}
	}

	/**
	 * Values that getBoolean cannot read as a boolean fall back to false, the same result as an
	 * absent or null key.
	 */
	public static boolean getBooleanValue(JSONObject obj, String jsonKey) {
		try {
			return (obj.isNull(jsonKey)) ? false : obj.getBoolean(jsonKey);
		} catch (JSONException e) {
			return false;
		}
	}
}
