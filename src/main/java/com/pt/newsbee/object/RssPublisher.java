/*
 * Describes a news publisher by id, name, description and image, plus a selectMenu flag.
 */
package com.pt.newsbee.object;

public class RssPublisher {
	private String publisherId;
	private String publisherName;
	private String description;
	private String publisherImage;
	/**
	 * Unlike the other fields, this flag is not part of the publisher's own data; it starts false
	 * and holds whatever setSelectMenu last stored.
	 */
	private boolean selectMenu;

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublisherImage() {
		return publisherImage;
	}

	public void setPublisherImage(String publisherImage) {
		this.publisherImage = publisherImage;
	}

	public boolean getSelectMenu() {
		return selectMenu;
	}

	public void setSelectMenu(boolean selectMenu) {
		this.selectMenu = selectMenu;
	}
}
