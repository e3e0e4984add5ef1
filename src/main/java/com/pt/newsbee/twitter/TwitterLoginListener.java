package com.pt.newsbee.twitter;

/**
 * Receives the result of a Twitter sign-in.
 */
public interface TwitterLoginListener {
	/**
	 * On success all five account values are passed; on failure only a message.
	 */
	void onLoginSucess(String accessToken, String tokenSecret, String userId, String userName, String avatarUrl);

	void onLoginError(String message);
}
