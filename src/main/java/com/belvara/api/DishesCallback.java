package com.belvara.api;

/**
 * Receives the raw dishes reply (or "" when the request failed) with the label that was asked for.
 */
public interface DishesCallback {
	void onResult(String results, String label);
}
