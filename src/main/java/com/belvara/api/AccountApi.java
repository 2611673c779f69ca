package com.belvara.api;

/**
 * Password, nickname, address edits and order actions. Each reply goes to the callback as it
 * came, or "" when the request failed.
 */
public class AccountApi {

	/**
	 * Sets a new password with the code sent by SMS.
	 */
	public void resetPassword(String phone, String password, String code, AccountCallback callback) {
		ApiClient.post("AccountApi/resetPassword", callback::onResult,
				"phone", phone, "password", password, "code", code);
	}

	/**
	 * Sets a new password for a signed-in user who gives the old one.
	 */
	public void resetPassword(int userId, String newPassword, String oldPassword, String token,
			AccountCallback callback) {
		ApiClient.post("AccountApi/resetPassword", callback::onResult,
				"userId", String.valueOf(userId), "newPassword", newPassword,
				"oldPassword", oldPassword, "token", token);
	}

	public void updateNickname(int userId, String token, String nickname, AccountCallback callback) {
		ApiClient.post("AccountApi/updateNickname", callback::onResult,
				"userId", String.valueOf(userId), "token", token, "nickname", nickname);
	}

	/**
	 * Edits a saved address; isDefault "1" makes it the default one.
	 */
	public void updateAddress(int addressId, String token, int gender, String name, String phone,
			String address, String detailedAddress, String isDefault, AccountCallback callback) {
		ApiClient.post("AccountApi/updateAddress", callback::onResult,
				"addressId", String.valueOf(addressId), "token", token,
				"gender", String.valueOf(gender), "name", name, "phone", phone,
				"address", address, "detailedAddress", detailedAddress, "isDefault", isDefault);
	}

	public void cancelOrder(int orderId, String token, AccountCallback callback) {
		ApiClient.post("AccountApi/cancelOrder", callback::onResult,
				"orderId", String.valueOf(orderId), "token", token);
	}

	public void payWithBalance(int orderId, String token, AccountCallback callback) {
		ApiClient.post("AccountApi/payWithBalance", callback::onResult,
				"orderId", String.valueOf(orderId), "token", token);
	}

	public void thumbsUpOrder(int orderId, String token, AccountCallback callback) {
		ApiClient.post("AccountApi/thumbsUpOrder", callback::onResult,
				"orderId", String.valueOf(orderId), "token", token);
	}
}
