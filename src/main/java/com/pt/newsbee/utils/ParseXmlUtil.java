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
	public static List<RssItem> getRssList(XmlDom xml) {
		List<RssItem> lsvCategory = new ArrayList<RssItem>(); 

		List<XmlDom> entries=xml.tags("item");
		for(XmlDom entry: entries)
		{
			try {
				RssItem RssItem=new RssItem();
				RssItem.setTitle(entry.text("title").trim());
				RssItem.setLink(entry.text("link").trim());
				RssItem.setPubDate(entry.text("pubDate").trim());
				String conten=entry.text("description").trim();
				if (conten.contains("<img")) 
				{
					String description=StringUtility.htmlremove(conten);
					Document doc=null;
					Elements media = null;
					String image=null;
					doc = Jsoup.parse(conten);
					media = doc.select("img");

					for (Element src : media) {
						src.getElementsByAttribute("src");
						image=src.attr("src");
						Log.e("", "alt: " + image);
					}
					String newLine = System.getProperty("line.separator");
					RssItem.setThumbnail(image);
					RssItem.setDescription(description.replace(newLine, ""));
				}
				else if (entry.child("media:thumbnail") != null)
				{

					RssItem.setDescription(entry.text("description").trim());
					RssItem.setThumbnail(entry.child("media:thumbnail").attr("url").trim());
				}else if (entry.child("enclosure") != null)
				{

					RssItem.setDescription(entry.text("description").trim());

					String image=entry.child("enclosure").attr("url").trim();
					RssItem.setThumbnail(image);
				}else if (entry.child("image") != null)
				{

					RssItem.setDescription(entry.text("description").trim());
					String image=entry.child("image").attr("url").trim();
					RssItem.setThumbnail(image);
				}else if (entry.child("content:encoded") != null)
				{

					RssItem.setDescription(entry.text("description").trim());
					String image=entry.text("content:encoded").trim();
					String img = null;
					if (image.contains("<img")) 
					{
						Document doc = null;
						Elements media = null;

						doc = Jsoup.parse(image);
						media = doc.select("img");

						for (Element src : media) {
							src.getElementsByAttribute("src");
							img=src.attr("src");
							Log.e("", "alt: " + img);
						} 
						RssItem.setThumbnail(img);
					}else{
						RssItem.setThumbnail("");
					}
				}
				else{
					RssItem.setDescription(entry.text("description").trim());
					RssItem.setThumbnail("");;
				}
				lsvCategory.add(RssItem);
			} catch (Exception ex) {
				CheckLog.log("","Debug"+ex);
			}
		}
		List<XmlDom> entries1=xml.tags("entry");
		for(XmlDom entry1: entries1)
		{
			RssItem RssItem=new RssItem();
			RssItem.setTitle(entry1.text("title").trim());
			RssItem.setLink(entry1.child("link").attr("href").trim());
			RssItem.setPubDate(entry1.text("published").trim());
			// An entry may carry its text in content instead, and then has no summary.
			RssItem.setDescription(entry1.child("summary") != null ? entry1.text("summary").trim() : "");
			RssItem.setThumbnail("");
			lsvCategory.add(RssItem);
		}
		return lsvCategory;
	}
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
