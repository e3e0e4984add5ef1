// A stand-in for the AdMob SDK's AdSize: the one banner size the app asks for.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
