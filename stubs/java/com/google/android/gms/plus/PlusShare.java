// A stand-in for Google Play services' PlusShare (the Google+ share screen can't be had), written
// from SharingOptionActivity's calls: the builder makes a plain share intent carrying the type, the
// text and the content url.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	/** Test hook: the extra of the share intent that carries the content url, as a string. */
	public static final String EXTRA_CONTENT_URL = "com.pt.newsbee.standin.CONTENT_URL";

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setText(String text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setContentUrl(Uri url) {
			intent.putExtra(EXTRA_CONTENT_URL, url.toString());
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
