// A stand-in for Google Play services' Plus entry point, written from MainActivity's calls: the
// person is the account the run picked through GoogleApiClient.pickAccount.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class Plus {

	public static final String API = "Plus.API";

	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

	public static class AccountApi {
		/** Forgets the picked account, so the next connect needs the picker again. */
		public static void clearDefaultAccount(GoogleApiClient client) {
			GoogleApiClient.pickAccount(null);
		}
	}

	public static class PeopleApi {
		/**
		 * The client is ignored, unlike in Play services.
		 */
		public static Person getCurrentPerson(GoogleApiClient client) {
			return new Person(GoogleApiClient.getPickedAccount());
		}
	}
}
