/*
 * Holds an email address and message text as a plain bean with one getter and setter per field.
 */
package com.pt.newsbee.object;

public class FeedBackInfo {
	private String email;
	private String content;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
