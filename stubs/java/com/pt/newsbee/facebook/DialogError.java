// A stand-in for the Facebook SDK's DialogError: a failure of the sign-in screen.
package com.pt.newsbee.facebook;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
