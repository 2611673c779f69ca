/*
 * Reads the user's login data and location from the private "user_info" preferences, which
 * UserInfoWriter fills. Any key never written returns a fixed default: 0, an empty string, or "0".
 */
package com.belvara.order;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息读取
 * 
 */
public class UserInfoReader {
	private Context context;
	private SharedPreferences prefs;

	public UserInfoReader(Context context) {
		super();
		this.context = context;
		prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
	}

	public boolean isGuest() {
		// A user counts as a guest only when all three are at their defaults: id 0, empty account
		// and empty token. For example, a stored id of 5 alone makes this false.
		return !(this.getUserId() != 0 || !this.getAccount().equals("") || !this
				.getToken().equals(""));

	}

	public int getUserId() {
		return prefs.getInt("userid", 0);
	}

	public String getAccount() {
		return prefs.getString("account", "");
	}

	public String getToken() {
		return prefs.getString("token", "");
	}

	public String getMapString() {
		return prefs.getString("mapstring", "");
	}

	/**
	 * Coordinates are kept as strings and default to "0" rather than empty, so an unset value
	 * still reads as zero if parsed as a number.
	 */
	public String getLat() {
		return prefs.getString("lat", "0");
	}

	public String getLng() {
		return prefs.getString("lng", "0");
	}

	public int getAddressId() {
		return prefs.getInt("address_id", 0);
	}

	public String getDefaultStore() {
		return prefs.getString("default_store", "");
	}

	public String getSingleTime() {
		return prefs.getString("single_time", "");
	}

}
