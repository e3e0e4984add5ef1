/*
 * Plain bean for a user's account details: username, email, first and last name, country and a
 * token. Every field starts null and changes only through its setter. No value is checked, trimmed
 * or formatted here, so callers get back exactly what they stored.
 */
package com.pt.newsbee.object;

public class Profile {
	private String username;
	private String email;
	private String firstName;
	private String lastName;
	private String country;
	private String token;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
