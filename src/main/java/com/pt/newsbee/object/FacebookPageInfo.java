/*
 * Mutable holder for a page's name, token and id, filled through its two-argument constructor or
 * its setters.
 */
package com.pt.newsbee.object;

public class FacebookPageInfo {
	private String namepage;
	private String pageId;

	public String getNamepage() {
		return namepage;
	}
	public FacebookPageInfo() {
	}

	/**
	 * Sets only the name and token; pageId stays null until setPageId is called.
	 */
	public FacebookPageInfo(String namepage,String tokenpage) {
		this.namepage = namepage;
		this.tokenpage=tokenpage;
	}
	public void setNamepage(String namepage) {
		this.namepage = namepage;
	}
	
	public String getTokenpage() {
		return tokenpage;
	}
	public void setTokenpage(String tokenpage) {
		this.tokenpage = tokenpage;
	}
	private String tokenpage;
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
