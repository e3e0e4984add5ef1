/*
 * Turns JSON text from the web services into app model objects. Most list parsers read the
 * top-level "data" array and build one object per element. Each parser catches JSONException
 * itself and returns whatever it built before the failure, so a bad element yields a shorter list
 * rather than an exception. The get*Value helpers return a default instead of throwing when a key
 * is missing or null. parseListRssItem also derives a thumbnail URL from the description HTML.
 */
package com.pt.newsbee.network;

import android.util.Log;

import com.pt.newsbee.config.WebServiceConfig;
import com.pt.newsbee.object.FacebookPageInfo;
import com.pt.newsbee.object.Profile;
import com.pt.newsbee.object.RssCategory;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;
import com.pt.newsbee.object.TimeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtility {
	/**
	 * Reads the fields from the object nested under WebServiceConfig.TAG_KEY; if a key is missing,
	 * the setters after it are skipped and a partly filled Profile is still returned.
	 */
	public static Profile parsetokenFacebook(String raw){
		Profile info = new Profile();
		try {
			JSONObject o = new JSONObject(raw);
				JSONObject item = o.getJSONObject(WebServiceConfig.TAG_KEY); 
				 
				info.setUsername(item.getString(WebServiceConfig.TAG_USER_ID));
				info.setEmail(item.getString("fe"));
				info.setFirstName(item.getString("first_name"));
				info.setLastName(item.getString("last_name"));
				info.setCountry(item.getString("address"));
				info.setToken(item.getString(WebServiceConfig.TAG_USER_TOKEN));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Each page carries its own access_token, stored alongside its name and id.
	 */
	public static ArrayList<FacebookPageInfo> parsePage(String raw){
		ArrayList<FacebookPageInfo> arr = new ArrayList<FacebookPageInfo>();
		JSONArray arrjson = null;
		try {
			JSONObject jsonObject = new JSONObject(raw);
			arrjson = jsonObject.getJSONArray("data");
			for (int i = 0; i < arrjson.length(); i++) {
				JSONObject item = arrjson.getJSONObject(i);
				FacebookPageInfo pageinfo = new FacebookPageInfo();
				pageinfo.setNamepage(item.getString("name"));
				pageinfo.setTokenpage(item.getString("access_token"));
				pageinfo.setPageId(item.getString("id"));
				arr.add(pageinfo);
				Log.d("", "Page info  ==  "+pageinfo.getNamepage()+": "+pageinfo.getPageId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return arr;
	}
	public static ArrayList<RssPublisher> parseListPublisher(String raw) {
		ArrayList<RssPublisher> arr = new ArrayList<RssPublisher>();
		JSONArray arrjson = null;
		try {
			JSONObject jsonObject = new JSONObject(raw);
			arrjson = jsonObject.getJSONArray("data");
			for (int i = 0; i < arrjson.length(); i++) {
				JSONObject item = arrjson.getJSONObject(i);
				RssPublisher publisher = new RssPublisher();
				publisher
						.setPublisherId(item.getString("publisher_id"));
				publisher.setPublisherName(item
						.getString("publisher_name"));
				// With org.json, a JSON null read through getString arrives as the text "null", so
				// both a real null and the literal word become an empty description.
				String desc="";
				if (!item.getString("publisher_desc")
						.toLowerCase().equalsIgnoreCase("null")) {
					desc = item
							.getString("publisher_desc");
					publisher.setDescription(desc);
				} else {
					desc = "";
					publisher.setDescription(desc);
				}
				publisher.setPublisherImage(item
						.getString("publisher_thumb"));
				arr.add(publisher);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}

	public static ArrayList<RssCategory> parseListCategory(String raw) {
		ArrayList<RssCategory> arr = new ArrayList<RssCategory>();
		JSONArray arrjson = null;
		try {
			JSONObject jsonObject = new JSONObject(raw);
			arrjson = jsonObject.getJSONArray("data");
			for (int i = 0; i < arrjson.length(); i++) {
				JSONObject item = arrjson.getJSONObject(i);
				RssCategory category = new RssCategory();
				category.setCaterogyId(item
						.getString("category_id"));
				category.setCaterogyName(item
						.getString("category_name"));
				category.setCategoryDecs(item
						.getString("category_desc"));
				category.setCategoryImage(item
						.getString("category_thumb"));
				arr.add(category);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arr;
	}

	public static ArrayList<RssLanguge> parseListLanguges(String raw) {
		ArrayList<RssLanguge> arr = new ArrayList<RssLanguge>();
		JSONArray arrjson = null;
		try {
			JSONObject jsonObject = new JSONObject(raw);
			arrjson = jsonObject.getJSONArray("data");
			for (int i = 0, size = arrjson.length(); i < size; i++) {
				JSONObject item = arrjson.getJSONObject(i);
				RssLanguge langauge = new RssLanguge();
				langauge.setLangugeId(item
						.getString("language_id"));
				langauge.setLangugeName(item
						.getString("language_name"));
				langauge.setLangugeImg(item
						.getString("language_thumb"));
				arr.add(langauge);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Each source also carries a nested list of RssLink entries built from the same element.
	 */
	public static ArrayList<RssSources> parseListSources(String raw) {
		ArrayList<RssSources> arr = new ArrayList<RssSources>();
		JSONArray arrjson = null, arrlinkjson = null;
		try {
			JSONObject jsonObject = new JSONObject(raw);

			arrjson = jsonObject.getJSONArray("data");

			for (int i = 0; i < arrjson.length(); i++) {
				JSONObject item = arrjson.getJSONObject(i);
				RssSources source = new RssSources();
				source.setSourcesId(item
						.getString("source_id"));
				source.setSourcesCategoryId(item
						.getString("source_category_id"));
				source.setSourcesPublisherId(item
						.getString("source_publisher_id"));
				source.setSourcesLanguageId(item
						.getString("source_language_id"));
				source.setSourcesRssLink(item
						.getString("source_rss_link"));
				source.setSourcesRssVersion(item
						.getString("source_rss_version"));
				// The same key is stored above as raw text via getString, which renders an array
				// as its JSON text, and here is parsed as an array of link objects.
				arrlinkjson = item
						.getJSONArray("source_rss_link");
				ArrayList<RssLink> arrlink = new ArrayList<RssLink>();
				if (arrlinkjson != null)
					for (int j = 0; j < arrlinkjson.length(); j++) {
						JSONObject item_link = arrlinkjson.getJSONObject(j);
						RssLink link = new RssLink();
						link.setLinkid(item_link
								.getString("link_id"));
						link.setTitle(item_link
								.getString("link_title"));
						link.setLink(item_link
								.getString("link_value"));
						// Links carry no source reference in the JSON, so the owning source's id
						// is copied onto each one.
						link.setSourceId(source.getSourcesId());
						arrlink.add(link);
					}
				source.setSourcesLsvLink(arrlink);

				arr.add(source);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Besides the four text fields, sets a thumbnail taken from the first image URL in the
	 * description, or "" when none is found.
	 */
	public static ArrayList<RssItem> parseListRssItem(String raw) {
		ArrayList<RssItem> arr = new ArrayList<RssItem>();
		JSONArray arrjson = null;

		try {
			JSONObject jsonObject = new JSONObject(raw);
			arrjson = jsonObject.getJSONArray("data");
			for (int i = 0; i < arrjson.length(); i++) {
				JSONObject item = arrjson.getJSONObject(i);
				RssItem rssitem = new RssItem();
				rssitem.setTitle(item.getString("title"));
				rssitem.setDescription(item
						.getString("description"));
				rssitem.setLink(item.getString("link"));
				rssitem.setPubDate(item
						.getString("pubDate"));
				String content = item.getString(
						"description").trim();
				
				// Take the first absolute .jpg/.png URL after an "img" tag as thumbnail
				if (content.contains("img")&&(content.contains(".jpg")||content.contains(".png"))) {

					
					// afterImg[1] is the text after the first "img"; splitting on "http" and keeping
					// src[1] yields the first URL in it.
					String afterImg[] = content.split("img");
					String imageUrl="";
					if(afterImg[1].contains(".jpg")){
					String src[] = afterImg[1].split("\\.jpg")[0].split("http");
					// With no "http" before the extension (a relative path), imageUrl stays empty
					// and no thumbnail is set.
					if (src.length > 1)
					imageUrl = "http"+src[1]+".jpg";
					}
					else if(afterImg[1].contains(".png")){
					String src[] = afterImg[1].split("\\.png")[0].split("http");
					if (src.length > 1)
					imageUrl = "http"+src[1]+".png";
					}
					
					
					
					
					if(!imageUrl.equalsIgnoreCase(""))
					rssitem.setThumbnail(imageUrl);
				}
				// An item without an extracted thumbnail gets an empty one.
				if (rssitem.getThumbnail() == null) {
					rssitem.setThumbnail("");
				}
				arr.add(rssitem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;

	}
	
	/**
	 * isNull is true for a missing key as well as for JSON null, so both return "". Other values
	 * are converted to text, for example 5 becomes "5".
	 */
	public static String getStringValue(JSONObject obj, String key) {
		String value = "";
		try {
			value = obj.isNull(key) ? "" : obj.getString(key);
		} catch (JSONException e) {

		}
		return value;
	}

	/**
	 * Numeric strings such as "12" are coerced to 12; text that is not a number throws inside the
	 * try and yields 0.
	 */
	public static long getLongValue(JSONObject obj, String key) {
		long value = 0;
		try {
			value = obj.isNull(key) ? 0 : obj.getLong(key);
		} catch (JSONException e) {

		}
		return value;
	}

	/**
	 * A fractional value is truncated, so 3.7 or "3.7" gives 3; unparseable values give 0.
	 */
	public static int getIntValue(JSONObject obj, String key) {
		int value = 0;
		try {
			value = obj.isNull(key) ? 0 : obj.getInt(key);
		} catch (JSONException e) {

		}
		return value;
	}

	/**
	 * Returns a boxed Double that is never null; 0.0 stands for missing, null or unparseable
	 * values.
	 */
	public static Double getDoubleValue(JSONObject obj, String key) {
		double value = 0;
		try {
			value = obj.isNull(key) ? 0 : obj.getDouble(key);
		} catch (JSONException e) {

		}
		return value;
	}

	/**
	 * Accepts a boolean or the strings "true" and "false" in any case; anything else gives false.
	 */
	public static boolean getBooleanValue(JSONObject obj, String key) {
		boolean value = false;
		try {
			value = obj.isNull(key) ? false : obj.getBoolean(key);
		} catch (JSONException e) {

		}
		return value;
	}

	/**
	 * Parses dates of the form Date(millis) by taking the text between the first "(" and the first
	 * ")"; that text must be a plain integer, or Long.valueOf throws. The result is day/month/year
	 * in UTC without zero padding, for example Date(86400000) gives "2/1/1970".
	 */
	public static String JsonDateToDate(String jsonDate) {
		int openIndex = jsonDate.indexOf("(");
		int closeIndex = jsonDate.indexOf(")");
		String millisText = jsonDate.substring(openIndex + 1, closeIndex);
		long millis = Long.valueOf(millisText);
		Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		date.setTimeInMillis(millis);
		// Calendar counts months from 0, hence the offset.
		return date.get(Calendar.DAY_OF_MONTH) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR);
	}
	/**
	 * Reads the "data" field as a string; when parsing fails, the returned TimeInfo is left unset
	 * rather than null.
	 */
	public static TimeInfo getTime(String raw){
		TimeInfo time = new TimeInfo();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(raw);
			time.setTime(jsonObject.getString("data"));
		Log.e("", "test item:    "+time.getTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return time;
	}
}
