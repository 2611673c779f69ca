package com.belvara.api;

/**
 * Receives the raw reply of a RestaurantApi call, or "" when the request failed.
 */
public interface RepastCallback {
	void onResult(String result);
}
