package com.belvara.api;

/**
 * Receives the raw reply of an order submission, or "" when the request failed.
 */
public interface OrderCallback {
	void onStringResult(String result);
}
