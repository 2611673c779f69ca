package com.belvara.api;

/**
 * Receives the raw reply of a UserAuthApi call, or "" when the request failed.
 */
public interface AuthCallback {
	void onResult(String result);
}
