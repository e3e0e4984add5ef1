/*
 * Holds app-wide string constants (XML tag names, local file and folder names, action and
 * preference keys) and mutable static state shared across screens, such as the selected language
 * and social connectors. Its helpers fetch or read RSS data: getItemList parses a remote feed
 * through ParseXmlUtil, the two local readers parse stored XML by file name, and
 * deletePublisherXml edits the stored publisher file and pushes the reloaded list into
 * SplashActivity.data. Every helper catches its exceptions, so callers see an empty list, null or
 * false instead of a throw.
 */
package com.pt.newsbee.utils;

import android.content.Context;
import android.os.Environment;

import com.androidquery.util.XmlDom;
import com.pt.newsbee.activity.SplashActivity;
import com.pt.newsbee.config.SharedPref;
import com.pt.newsbee.facebook.FacebookConnector;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.twitter.TwitterConnector;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GlobalValue {
/*DEBUG_MODE*/
	public static boolean DEBUG_MODE = true;
	
	public static final String FRUITY_DROID_PREFERENCES = "FRUITY_DROID_PREFERENCES";
	
	
	public  static final String PUBLISHER = "publishers";	
	public  static final String ITEM_PUBLISHER = "item";	
	public  static final String ITEM_PUBLISHER_ID = "PublisherId";	
	public  static final String ITEM_PUBLISHER_NAME = "PublisherName";	
	public  static final String ITEM_PUBLISHER_DESCRIPTION = "description";	
	public  static final String ITEM_PUBLISHER_IMAGES = "PublisherImage";

	public  static final String TAG_SOURCE_ID = "source_id";
	public  static final String TAG_SOURCE_LANGUAGE_ID = "source_language_id";
	public  static final String TAG_SOURCE_CATEGORY_ID = "source_category_id";
	public  static final String TAG_SOURCE_PUBLISHER_ID = "source_publisher_id";
	public  static final String TAG_SOURCE_RSS_VERSION = "source_rss_version";
	public  static final String TAG_SOURCE_RSS_LINK = "source_rss_link";
	
	public  static final String TAG_PUBLISHER_ID = "publisher_id";
	public  static final String TAG_PUBLISHER_NAME = "publisher_name";
	public  static final String TAG_PUBLISHER_DESC = "publisher_desc";
	public  static final String TAG_PUBLISHER_THUMB = "publisher_thumb";
	
	public  static final String TAG_CATEGORY_ID = "category_id";
	public  static final String TAG_CATEGORY_NAME = "category_name";
	public  static final String TAG_CATEGORY_DESC = "category_desc";
	public  static final String TAG_CATEGORY_THUMB = "category_thumb";
	
	public  static final String TAG_LANGUAGE_ID = "language_id";
	public  static final String TAG_LANGUAGE_NAME = "language_name";
	public  static final String TAG_LANGUAGE_THUMB = "language_thumb";
	public  static final String TAG_RSS_ITEM_LINK = "link";
	public  static final String TAG_RSS_ITEM_TITLE = "title";
	public  static final String TAG_RSS_ITEM_DESCRIPTION= "description";
	public  static final String TAG_RSS_ITEM_IMAGE = "image";
	public  static final String TAG_RSS_ITEM_PUBDATE= "pubDate";
	public  static final String TAG_TIME= "data";
	public  static final String TAG_LINK_ID = "link_id";
	public  static final String TAG_LINK_TITLE = "link_title";
	public  static final String TAG_LINK_URL = "link_value";
	
	/**
	 * deletePublisherXml builds a full path as external storage root + this folder + a file name.
	 */
	public static final String SDCARD_NEWSBEE_LOCAL = "/newsbee/";
	/**
	 * File read by getPublisherByLocal and reloaded by deletePublisherXml after each rewrite.
	 */
	public static final String SDCARD_PUBLISHER_LOCAL = "menusource.xml";
	/**
	 * File read by getRssItemByLocal.
	 */
	public static final String SDCARD_RSSITEM_LOCAL = "rssitem.xml";
	
	/*
	 * Message
	 * */
	public static final String ACTION_DELETE_ALL_LOCAL_PUBLISHER = "delete_all_local_publisher";
	public static final String ACTION_DELETE_ALL_LOCAL_RSS_ITEM = "delete_all_local_rss_item";
	
	public static String admobId = "YOUR_ADMOB_ID"; 
	public static SharedPref sharePre;
	
	
	public static String JMSDF_PREFERENCES = "JMSDF_PREFERENCES";
	
	public static int time = 0;
	public static String nameTwitter="";
	public static String nameFacebook="";
	
	
	public static String MAIN_ACTIVITY_PUBLISHER_ID = "";
	
	public static String KEY_LANGUAGEID = "languageId";
	public static String KEY_CATEGORYID = "categoryId";
	/**
	 * 
	 * SHARE
	 * */
	public static SharedPref prefs;  
	public static FacebookConnector facebookConnector;
    public static TwitterConnector twitterConnector;
	
	/*folder*/
	public static final String IMG_PATH = "images/";
	public static final String RSS_PATH = "rss/";
	public static final String DATA_PATH = "data1/";

    public static RssLanguge APP_SELECTED_LANGUAGE = null;

	
	/**
	 * Sends a POST, not a GET, to url and hands the response stream to ParseXmlUtil.getRssList
	 * through an XmlDom. Any failure (network, missing entity, parse error) is printed and the
	 * empty list is returned, so an empty result can mean either an empty feed or a failed
	 * request; con is not used.
	 */
	public static List<RssItem> getItemList(Context con,String url) throws SAXException {
		List<RssItem> lst =  new ArrayList<RssItem>();
		try {
            DefaultHttpClient mHttpClient;
            HttpPost mHttpPost;
            HttpResponse mHttpResponse;
            InputStream in ;

            // A new client is created on each call and execute blocks the calling thread until the
            // response arrives.
            mHttpClient = new DefaultHttpClient();
            mHttpPost = new HttpPost(url);
            // Requests carry a desktop Firefox User-Agent string.
            mHttpPost.setHeader("User-Agent",
                    "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");

            mHttpResponse = mHttpClient.execute(mHttpPost);
            in = mHttpResponse.getEntity().getContent();
            // lst is replaced only if parsing finishes; otherwise the empty list from above is
            // returned.
            lst = ParseXmlUtil.getRssList(new XmlDom(in));
		} catch (Exception e) {
            e.printStackTrace();
		}
		return lst;

	}
	
	/**
	 * Unlike getItemList, this returns null rather than an empty list when reading or parsing the
	 * local file fails.
	 */
	public static List<RssPublisher> getPublisherByLocal(Context con){
		List<RssPublisher> lst = null;
		
		try{
			lst = ParseXmlUtil.readXmlPublisherLocal(GlobalValue.SDCARD_PUBLISHER_LOCAL);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return lst;
	}
	
	/**
	 * Same contract as getPublisherByLocal, for the stored RSS item file: null on any failure.
	 */
	public static List<RssItem> getRssItemByLocal(Context con){
		List<RssItem> lst = null;
		
		try{
			lst = ParseXmlUtil.readXmlItemLocal(GlobalValue.SDCARD_RSSITEM_LOCAL);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return lst;
	}
	
	/*
	 * Delete Publisher in xml
	 * */
	public static boolean deletePublisherXml(String filename,String objectname,String param){
		// Stays false only when an exception is thrown. The method removes each root child holding
		// an element named objectname whose text equals param (both compared ignoring case),
		// writes the document back to the same file, then reloads the local publisher list.
		boolean flag = false;
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;
		try {
			docBuilder = docFactory.newDocumentBuilder();
			// Example: root "/storage/emulated/0" with filename "menusource.xml" gives
			// "/storage/emulated/0/newsbee/menusource.xml".
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()+SDCARD_NEWSBEE_LOCAL + filename;
			File f = new File(path); 
			
			// When the file is absent nothing is parsed, written or reloaded, yet the method still
			// returns true.
			if(f.exists()){
				Document doc = docBuilder.parse(f);
				Element rootElement = doc.getDocumentElement();
				// Root child nodes include whitespace text nodes; their child lists are empty, so
				// the inner loop does nothing for them.
				NodeList childrootList = rootElement.getChildNodes();
				Node childroot = null;
				Node node = null;
				for(int i = 0;i<childrootList.getLength();i++){
					childroot = childrootList.item(i);
					NodeList nodelist = childroot.getChildNodes();
					for(int j = 0;j<nodelist.getLength();j++){
						node = nodelist.item(j);
						
						// Name match ignores case, so objectname "PUBLISHER_ID" matches an element
						// named "publisher_id".
						if(node.getNodeName().equalsIgnoreCase(objectname)){
							
							String nodeValue = node.getTextContent();
							
							if(nodeValue.equalsIgnoreCase(param)){
								// Once the record is removed its remaining children need no
								// checks, so the inner loop ends here.
								rootElement.removeChild(childroot);
								break;
							}
							
						}
					}
				}
				
				
				// The whole modified DOM is serialized back over the same file using default
				// Transformer output settings.
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(f);
				
				transformer.transform(source, result);
				// Keeps the shared MyData in step with the file; this reload always reads
				// SDCARD_PUBLISHER_LOCAL, whatever filename was passed in.
				SplashActivity.data.setLsvLocalPublisher(ParseXmlUtil.readXmlPublisherLocal(SDCARD_PUBLISHER_LOCAL));
			}
			flag = true;
		} catch (Exception e) {
			
		}
		
		return flag;
	} 
	
}
