package com.belvara.api;

/**
 * Receives the raw reply of an AccountApi call, or "" when the request failed.
 */
public interface AccountCallback {
	void onResult(String result);
}
