/*
 * Turns each catalogue, address, wallet and order query into one form POST through ApiClient.post
 * to "RestaurantApi/<method>". Each int argument is sent as its String.valueOf text. The methods
 * share no state and need no order among themselves. Each returns at once, and the reply comes
 * later through the callback. discoverRepast and searchDishes read the latitude and longitude that
 * UserInfoReader holds at the moment of the call, so they send whatever position was stored last.
 */
package com.belvara.api;

import android.content.Context;

import com.belvara.order.UserInfoReader;

import java.io.UnsupportedEncodingException;

/**
 * Catalogue, shops, addresses, wallet and order queries. Each reply goes to the callback as it
 * came, or "" when the request failed.
 */
public class RestaurantApi {

	public void getAds(RepastCallback callback) {
		ApiClient.post("RestaurantApi/getAds", callback::onResult);
	}

	public void getCategories(RepastCallback callback) {
		ApiClient.post("RestaurantApi/getCategories", callback::onResult);
	}

	/**
	 * The callback gets back the label that was asked for.
	 */
	public void getDishes(final String label, int categoryId, final DishesCallback callback) {
		// The lambda captures label, so a caller with several getDishes requests in flight can
		// tell which reply belongs to which label; the label is also sent to the server as a
		// field.
		ApiClient.post("RestaurantApi/getDishes", result -> callback.onResult(result, label),
				"label", label, "categoryId", String.valueOf(categoryId));
	}

	/**
	 * Shops around the stored position.
	 */
	public void discoverRepast(Context context, RepastCallback callback) {
		UserInfoReader userInfo = new UserInfoReader(context);
		ApiClient.post("RestaurantApi/discoverRepast", callback::onResult,
				"lat", userInfo.getLat(), "lng", userInfo.getLng());
	}

	/**
	 * Shops that match keyWord, with their distance from the stored position.
	 */
	public void searchDishes(Context context, String keyWord, RepastCallback callback)
			throws UnsupportedEncodingException {
		UserInfoReader userInfo = new UserInfoReader(context);
		// keyWord is passed as it is; the form encoding happens when ApiRequest builds the body.
		ApiClient.post("RestaurantApi/searchDishes", callback::onResult,
				"keyWord", keyWord, "lat", userInfo.getLat(), "lng", userInfo.getLng());
	}

	public void checkAppVersion(int versionCode, RepastCallback callback) {
		ApiClient.post("RestaurantApi/checkAppVersion", callback::onResult,
				"versionCode", String.valueOf(versionCode));
	}

	/**
	 * The address calls and getOrderList send only the token to identify the user, while getMoney
	 * and getOrderStatus send userId as well.
	 */
	public void listAddresses(String token, RepastCallback callback) {
		ApiClient.post("RestaurantApi/listAddresses", callback::onResult, "token", token);
	}

	public void getAddress(String token, int addressId, RepastCallback callback) {
		ApiClient.post("RestaurantApi/getAddress", callback::onResult,
				"token", token, "addressId", String.valueOf(addressId));
	}

	public void getMoney(int userId, String token, RepastCallback callback) {
		ApiClient.post("RestaurantApi/getMoney", callback::onResult,
				"userId", String.valueOf(userId), "token", token);
	}

	/**
	 * orderStatus 0 lists the open orders, 1 the finished ones.
	 */
	public void getOrderList(String token, int orderStatus, RepastCallback callback) {
		// orderStatus is sent as given; nothing here limits it to 0 or 1.
		ApiClient.post("RestaurantApi/getOrderList", callback::onResult,
				"token", token, "orderStatus", String.valueOf(orderStatus));
	}

	public void getOrderDetails(int orderId, String token, RepastCallback callback) {
		ApiClient.post("RestaurantApi/getOrderDetails", callback::onResult,
				"orderId", String.valueOf(orderId), "token", token);
	}

	public void getOrderStatus(int userId, String token, RepastCallback callback) {
		ApiClient.post("RestaurantApi/getOrderStatus", callback::onResult,
				"userId", String.valueOf(userId), "token", token);
	}
}
