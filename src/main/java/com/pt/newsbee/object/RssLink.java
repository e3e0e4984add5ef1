/*
 * Describes one feed link: its own id, a title, the URL, the id of the source it belongs to, and
 * whether it is a local entry.
 */
package com.pt.newsbee.object;

public class RssLink {
	private String linkid;
	private String title;
	private String link;
	private String sourceId;
	/**
	 * Starts false until setIsLocal is called; the string fields start null.
	 */
	private boolean isLocal;

	public String getLinkid() {
		return linkid;
	}

	public void setLinkid(String linkid) {
		this.linkid = linkid;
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

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public boolean getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
}
