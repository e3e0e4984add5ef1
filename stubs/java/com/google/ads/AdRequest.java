// A stand-in for the AdMob SDK's AdRequest: the stand-in banner asks nothing of it.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
