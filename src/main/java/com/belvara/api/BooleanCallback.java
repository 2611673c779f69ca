package com.belvara.api;

/**
 * Tells whether the avatar was fetched and stored.
 */
public interface BooleanCallback {
	void onResult(boolean result);
}
