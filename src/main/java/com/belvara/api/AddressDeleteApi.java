package com.belvara.api;

/**
 * Deletes a saved address. The reply goes to the callback as it came, or "" when the request
 * failed.
 */
public class AddressDeleteApi {

	public void deleteAddress(int addressId, String token, AddressCallback callback) {
		ApiClient.post("AddressDeleteApi/deleteAddress", callback::onResponse,
				"addressId", String.valueOf(addressId), "token", token);
	}
}
