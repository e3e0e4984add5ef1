// A stand-in for Google Play services' Person: the signed-in account as the stand-in Plus gives it.
package com.google.android.gms.plus.model.people;

public class Person {

	private final String displayName;

	public Person(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
