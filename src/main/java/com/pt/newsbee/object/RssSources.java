/*
 * Mutable holder describing one RSS source: its id, publisher, category and language ids, a local
 * flag, the feed link and version, and a list of links.
 */
package com.pt.newsbee.object;

import java.util.ArrayList;

public class RssSources {

	/**
	 * This is the only field with an initial value: the id starts as an empty string, while the
	 * other strings and the list start null and the local flag starts false.
	 */
	private String sourcesId = "";

	private String sourcesPublisherId;
	private String sourcesCategoryId;
	private String sourcesLanguageId;

	private boolean sourcesLocal;
	private String sourcesRssLink;
	private String sourcesRssVersion;

	public boolean isSourcesLocal() {
		return sourcesLocal;

	}

	public void setSourcesLocal(boolean sourcesLocal) {
		this.sourcesLocal = sourcesLocal;
	}

	public String getSourcesId() {
		return sourcesId;
	}

	public void setSourcesId(String sourcesId) {
		this.sourcesId = sourcesId;
	}

	public String getSourcesPublisherId() {
		return sourcesPublisherId;
	}

	public void setSourcesPublisherId(String sourcesPublisherId) {
		this.sourcesPublisherId = sourcesPublisherId;
	}

	public String getSourcesCategoryId() {
		return sourcesCategoryId;
	}

	public void setSourcesCategoryId(String sourcesCategoryId) {
		this.sourcesCategoryId = sourcesCategoryId;
	}

	public String getSourcesLanguageId() {
		return sourcesLanguageId;
	}

	public void setSourcesLanguageId(String sourcesLanguageId) {
		this.sourcesLanguageId = sourcesLanguageId;
	}

	public String getSourcesRssLink() {
		return sourcesRssLink;
	}

	public void setSourcesRssLink(String sourcesRssLink) {
		this.sourcesRssLink = sourcesRssLink;
	}

	public String getSourcesRssVersion() {
		return sourcesRssVersion;
	}

	public void setSourcesRssVersion(String sourcesRssVersion) {
		this.sourcesRssVersion = sourcesRssVersion;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this object's list; it
	 * is null until setSourcesLsvLink runs.
	 */
	public ArrayList<RssLink> getSourcesLsvLink() {
		return sourcesLsvLink;
	}

	/**
	 * Keeps the given list reference without copying it.
	 */
	public void setSourcesLsvLink(ArrayList<RssLink> sourcesLsvLink) {
		this.sourcesLsvLink = sourcesLsvLink;
	}

	private ArrayList<RssLink> sourcesLsvLink;

}
