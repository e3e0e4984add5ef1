/*
 * Logs and prints the stack trace for each request failure callback under the "Facebook" tag, then
 * returns. Subclasses add onComplete and may override these handlers, as SampleUploadListener does
 * for Facebook errors.
 */
package com.pt.newsbee.facebook;

import com.pt.newsbee.utils.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener{

	/**
	 * The state argument is ignored, and the caller is told nothing beyond the log.
	 */
	public void onFacebookError(FacebookError e, final Object state) {
		Logger.e("Facebook", e.getMessage());
		e.printStackTrace();
	}

	public void onFileNotFoundException(FileNotFoundException e,
			final Object state) {
		Logger.e("Facebook", e.getMessage());
		e.printStackTrace();
	}

	public void onIOException(IOException e, final Object state) {
		Logger.e("Facebook", e.getMessage());
		e.printStackTrace();
	}

	public void onMalformedURLException(MalformedURLException e,
			final Object state) {
		Logger.e("Facebook", e.getMessage());
		e.printStackTrace();
	}

}
