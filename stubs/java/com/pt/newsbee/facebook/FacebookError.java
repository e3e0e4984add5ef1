// A stand-in for the Facebook SDK's FacebookError: an error the service answers with.
package com.pt.newsbee.facebook;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
