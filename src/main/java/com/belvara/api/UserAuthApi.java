package com.belvara.api;

/**
 * SMS code, registration, sign-in and adding an address. Each reply goes to the callback as it
 * came, or "" when the request failed.
 */
public class UserAuthApi {

	/**
	 * Asks the server to send a verification code to the phone.
	 */
	public void checkSms(String phone, AuthCallback callback) {
		ApiClient.post("UserAuthApi/checkSms", callback::onResult, "phone", phone);
	}

	public void register(String phone, String password, String code, AuthCallback callback) {
		ApiClient.post("UserAuthApi/register", callback::onResult,
				"phone", phone, "password", password, "code", code);
	}

	public void login(String phone, String password, AuthCallback callback) {
		ApiClient.post("UserAuthApi/login", callback::onResult, "phone", phone, "password", password);
	}

	/**
	 * Adds an address for the user.
	 */
	public void updateAddress(int userId, String token, int gender, String name, String phone,
			String address, String detailedAddress, AuthCallback callback) {
		ApiClient.post("UserAuthApi/updateAddress", callback::onResult,
				"userId", String.valueOf(userId), "token", token, "gender", String.valueOf(gender),
				"name", name, "phone", phone, "address", address, "detailedAddress", detailedAddress);
	}
}
