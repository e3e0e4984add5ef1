/*
 * Callback pair for ModelManager requests: raw response text, or failure.
 */
package com.pt.newsbee.modelmanager;

public interface ModelManagerListener {
	public void OnSuccess(String response);

	public void onWSError();
}
