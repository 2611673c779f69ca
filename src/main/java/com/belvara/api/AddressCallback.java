package com.belvara.api;

/**
 * Receives the raw reply of an address deletion, or "" when the request failed.
 */
public interface AddressCallback {
	void onResponse(String result);
}
