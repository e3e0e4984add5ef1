/*
 * Carries one article from an RSS feed: its id, title, link, description, publication date,
 * thumbnail and the id of its source. All values are kept as strings, so the id and the date are
 * neither parsed nor checked here.
 */
package com.pt.newsbee.object;

public class RssItem {
	private String id;
	private String title;
	private String link;
	private String description;
	private String pubDate;
	private String thumbnail;
	/**
	 * Holds the id of the source the item was read from, kept as text like the other fields.
	 */
	private String source_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getSource_id() {
		return source_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
}
