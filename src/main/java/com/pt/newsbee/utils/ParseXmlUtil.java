/*
 * Turns XML feeds and locally stored XML files into lists of language, publisher and news item
 * objects. Four methods walk an already parsed XmlDom by tag name and copy trimmed child text into
 * new objects. Two others parse a file from the newsbee folder on external storage with the
 * standard DOM parser and match child element names. The methods share no state, so they can be
 * called in any order, and each builds a fresh list that stays empty when nothing matches.
 */
package com.pt.newsbee.utils;

import android.os.Environment;
import android.util.Log;

import com.androidquery.util.XmlDom;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssPublisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseXmlUtil {
	/**
	 * Builds one object per Languge element found by xml.tags. If reading or trimming any field
	 * throws, the catch drops that element without logging, so the result can be shorter than the
	 * element count.
	 */
	public static List<RssLanguge> getLangugeList(XmlDom xml)
	{
		List<RssLanguge> lsvLanguge = new ArrayList<RssLanguge>(); 

		List<XmlDom> entries=xml.tags("Languge");
		for(XmlDom entry: entries)
		{
			try {
				RssLanguge languge=new RssLanguge();
				languge.setLangugeImg((entry.text("image").trim()));
				languge.setLangugeId(entry.text("id").trim());
				languge.setLangugeName(entry.text("name").trim());
				languge.setLangugeType(entry.text("type").trim());
				lsvLanguge.add(languge);
			}catch(Exception ex)
			{}
		}
		return lsvLanguge;
	}
	/**
	 * Follows the language pattern for Publisher elements with lowercase child names, and silently
	 * skips any element that fails.
	 */
	public static List<RssPublisher> getPublisherList(XmlDom xml)
	{
		List<RssPublisher> lsvpublisher = new ArrayList<RssPublisher>(); 

		List<XmlDom> entries=xml.tags("Publisher");
		for(XmlDom entry: entries)
		{
			try {
				RssPublisher publisher=new RssPublisher();
				publisher.setPublisherId(entry.text("publisherid").trim());
				publisher.setPublisherName(entry.text("publishername").trim());
				publisher.setPublisherImage(entry.text("publisherimage").trim());
				publisher.setDescription(entry.text("description").trim());
				lsvpublisher.add(publisher);
			}catch(Exception ex)
			{}
		}
		return lsvpublisher;
	}
	/**
	 * Reads RSS item elements first and then Atom entry elements into one list, so a mixed
	 * document yields its items before its entries. For an item, the first matching branch picks
	 * the thumbnail source: an <img in description, then media:thumbnail, enclosure, image and
	 * content:encoded, otherwise an empty string.
	 */
	public static List<RssItem> getRssList(XmlDom xml) {
		List<RssItem> lsvRssItem = new ArrayList<RssItem>(); 

		List<XmlDom> entries=xml.tags("item");
		for(XmlDom entry: entries)
		{
			try {
				RssItem rssItem=new RssItem();
				rssItem.setTitle(entry.text("title").trim());
				rssItem.setLink(entry.text("link").trim());
				rssItem.setPubDate(entry.text("pubDate").trim());
				String content=entry.text("description").trim();
				// Only this branch rewrites the description, via StringUtility.htmlremove and
				// removal of the platform line separator; the thumbnail is taken from the raw
				// HTML.
				if (content.contains("<img")) 
				{
					String description=StringUtility.htmlremove(content);
					Document doc=null;
					Elements media = null;
					String image=null;
					doc = Jsoup.parse(content);
					media = doc.select("img");

					// image is overwritten on each pass, so the last img wins: with src a.jpg and
					// then b.jpg the thumbnail is b.jpg. If Jsoup selects no img, it stays null.
					for (Element src : media) {
						src.getElementsByAttribute("src");
						image=src.attr("src");
						Log.e("", "alt: " + image);
					}
					String newLine = System.getProperty("line.separator");
					rssItem.setThumbnail(image);
					rssItem.setDescription(description.replace(newLine, ""));
				}
				else if (entry.child("media:thumbnail") != null)
				{

					rssItem.setDescription(entry.text("description").trim());
					rssItem.setThumbnail(entry.child("media:thumbnail").attr("url").trim());
				}else if (entry.child("enclosure") != null)
				{

					rssItem.setDescription(entry.text("description").trim());

					String image=entry.child("enclosure").attr("url").trim();
					rssItem.setThumbnail(image);
				}else if (entry.child("image") != null)
				{

					rssItem.setDescription(entry.text("description").trim());
					String image=entry.child("image").attr("url").trim();
					rssItem.setThumbnail(image);
				}else if (entry.child("content:encoded") != null)
				{

					rssItem.setDescription(entry.text("description").trim());
					String encodedContent=entry.text("content:encoded").trim();
					String img = null;
					// With no <img text the thumbnail is an empty string. If the text is present
					// but Jsoup selects no img element, img stays null and so does the thumbnail.
					if (encodedContent.contains("<img")) 
					{
						Document doc = null;
						Elements media = null;

						doc = Jsoup.parse(encodedContent);
						media = doc.select("img");

						for (Element src : media) {
							src.getElementsByAttribute("src");
							img=src.attr("src");
							Log.e("", "alt: " + img);
						} 
						rssItem.setThumbnail(img);
					}else{
						rssItem.setThumbnail("");
					}
				}
				else{
					rssItem.setDescription(entry.text("description").trim());
					rssItem.setThumbnail("");;
				}
				lsvRssItem.add(rssItem);
			} catch (Exception ex) {
				CheckLog.log("","Debug"+ex);
			}
		}
		// This loop has no try block, so an exception while reading an entry ends the method
		// rather than skipping that entry.
		List<XmlDom> atomEntries=xml.tags("entry");
		for(XmlDom atomEntry: atomEntries)
		{
			RssItem rssItem=new RssItem();
			rssItem.setTitle(atomEntry.text("title").trim());
			// The link comes from the href attribute of the first link child, not from its text.
			rssItem.setLink(atomEntry.child("link").attr("href").trim());
			rssItem.setPubDate(atomEntry.text("published").trim());
			// An entry may carry its text in content instead, and then has no summary.
			rssItem.setDescription(atomEntry.child("summary") != null ? atomEntry.text("summary").trim() : "");
			rssItem.setThumbnail("");
			lsvRssItem.add(rssItem);
		}
		return lsvRssItem;
	}
	/**
	 * Reads item elements and maps menusourceId, title and img into publisher fields; any element
	 * that fails is skipped without logging.
	 */
	public static List<RssPublisher> getListMenuPublisher(XmlDom xml)
	{
		List<RssPublisher> lsvpublisher = new ArrayList<RssPublisher>(); 

		List<XmlDom> entries=xml.tags("item");
		for(XmlDom entry: entries)
		{
			try {
				RssPublisher publisher=new RssPublisher();
				publisher.setPublisherId(entry.text("menusourceId").trim());
				publisher.setPublisherName(entry.text("title").trim());
				publisher.setPublisherImage(entry.text("img").trim());
				publisher.setDescription(entry.text("description").trim());
				lsvpublisher.add(publisher);
			}catch(Exception ex)
			{}
		}
		return lsvpublisher;
	}
	/**
	 * Parses filename under the newsbee folder of external storage. A missing file returns an
	 * empty list without parsing, while parse or I/O failures are thrown to the caller.
	 */
	public static ArrayList<RssPublisher> readXmlPublisherLocal(String filename)
			throws Exception {
		ArrayList<RssPublisher> listRssPublisher=new ArrayList<RssPublisher>();
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// the file lives on shared storage, so entity references are not expanded
		docFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		String linkxml=Environment.getExternalStorageDirectory().getAbsolutePath()+"/newsbee/"+filename;
		File f = new File(linkxml);
		if (f.exists()) {
			org.w3c.dom.Document doc = docBuilder.parse(f);

			// các nút gốc
			org.w3c.dom.Element rootElement = doc.getDocumentElement();
			// tìm các item
			NodeList childNodesRoot  = rootElement.getChildNodes();


			// Each direct child node of the root yields one object, whose fields stay unset unless
			// a child has a matching name. Names compare exactly and case-sensitively, a repeated
			// name keeps the last text, and text is stored untrimmed.
			for(int i=0;i<childNodesRoot.getLength();i++){
				//get từng phần tử item
				Node item = childNodesRoot.item(i);

				//tạo các object
				RssPublisher o = new RssPublisher();

				//get các phần tử bên trong item và gán vào các thuộc tính
				NodeList childNodesitem = item.getChildNodes();
				for(int j=0;j<childNodesitem.getLength();j++){
					Node node1 = childNodesitem.item(j);
					if(node1.getNodeName().equals("PublisherId")){
						o.setPublisherId(node1.getTextContent());
					}
					else if(node1.getNodeName().equals("PublisherName")){
						o.setPublisherName(node1.getTextContent());
					}
					else if(node1.getNodeName().equals("description")){
						o.setDescription(node1.getTextContent());
					}
					else if(node1.getNodeName().equals("PublisherImage")){
						o.setPublisherImage(node1.getTextContent());
					}
				}
				listRssPublisher.add(o);
			}
			return listRssPublisher;
		}
		else
		{
			return listRssPublisher;
		}

	}

	
	/**
	 * Uses the same layout and matching rules as the publisher reader, but fills RssItem objects.
	 */
	public static ArrayList<RssItem> readXmlItemLocal(String filename)
			throws Exception {
		ArrayList<RssItem> listRssItem=new ArrayList<RssItem>();
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// the file lives on shared storage, so entity references are not expanded
		docFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		String linkxml=Environment.getExternalStorageDirectory().getAbsolutePath()+"/newsbee/"+filename;
		File f = new File(linkxml);
		if (f.exists()) {
			org.w3c.dom.Document doc = docBuilder.parse(f);

			// các nút gốc
			org.w3c.dom.Element rootElement = doc.getDocumentElement();
			// tìm các item
			NodeList childNodesRoot  = rootElement.getChildNodes();


			for(int i=0;i<childNodesRoot.getLength();i++){
				//get từng phần tử item
				Node item = childNodesRoot.item(i);

				//tạo các object
				RssItem o = new RssItem();


				//get các phần tử bên trong item và gán vào các thuộc tính
				NodeList childNodesitem = item.getChildNodes();
				for(int j=0;j<childNodesitem.getLength();j++){
					Node node1 = childNodesitem.item(j);
					if(node1.getNodeName().equals("title")){
						o.setTitle(node1.getTextContent());
					}
					else if(node1.getNodeName().equals("decription")){
						o.setDescription(node1.getTextContent());
					}
					
					else if(node1.getNodeName().equals("link")){
						o.setLink(node1.getTextContent());
					}
					else if(node1.getNodeName().equals("pubdate")){
						o.setPubDate(node1.getTextContent());
					}
					else if(node1.getNodeName().equals("thumbnail")){
						o.setThumbnail(node1.getTextContent());
					}
				}

				//add object tạo được vào list objects.
				listRssItem.add(o);
			}

			return listRssItem;
		}
		else
		{

			return listRssItem;

		}

	}
}
