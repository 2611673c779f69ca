package com.belvara.api;

import com.belvara.model.CartItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Submits an order as soon as it is created. The cart lines go as one JSON array text in "items".
 * The reply goes to the callback as it came, or "" when the request failed.
 */
public class OrderRequest {

	public OrderRequest(int userId, String token, String remarks, String deliveryTime, int shopId,
			int payType, int addressId, float totals, List<CartItem> items, OrderCallback callback) {
		JSONArray itemArray = new JSONArray();
		for (CartItem item : items) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("dish_id", item.getDishId());
			entry.put("commodity_name", item.getCommodityName());
			entry.put("price", item.getPrice());
			entry.put("number", item.getNumber());
			itemArray.put(new JSONObject(entry));
		}
		ApiClient.post("OrderRequest/submit", callback::onStringResult,
				"userId", String.valueOf(userId), "token", token, "remarks", remarks,
				"deliveryTime", deliveryTime, "shopId", String.valueOf(shopId),
				"payType", String.valueOf(payType), "addressId", String.valueOf(addressId),
				"totals", String.valueOf(totals), "items", itemArray.toString());
	}
}
