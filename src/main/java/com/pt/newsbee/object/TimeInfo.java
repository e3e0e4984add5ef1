/*
 * Pairs an id with a time string, both kept as text, without parsing the time.
 */
package com.pt.newsbee.object;

public class TimeInfo {
	private String id;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
