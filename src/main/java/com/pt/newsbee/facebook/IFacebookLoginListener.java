/*
 * Receives login results; FacebookConnector only ever calls onLoginSucess with the token.
 */
package com.pt.newsbee.facebook;

public interface IFacebookLoginListener {
	
	void onLoginSucess(String authToken);

    void onLoginError();
}
