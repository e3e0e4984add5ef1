/*
 * Gathers the fields of a suggested feed: the sender's email, the publisher, category, language
 * and link, each kept as plain text. The setters store any value, null or empty included, without
 * checks.
 */
package com.pt.newsbee.object;

public class SugestsInfo {
	private String email;
	private String publisher;
	private String category;
	private String language;
	private String link;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
