/*
 * Writes the user's data to the same private "user_info" preferences that UserInfoReader reads,
 * one key per setter, each saved on its own with a synchronous commit. The two extra constructors
 * write mapstring, or lat and lng, in a single commit as soon as the object is built.
 * clearUserInfo resets the login fields to exactly the defaults that UserInfoReader.isGuest treats
 * as a guest.
 */
package com.belvara.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserInfoWriter {
	private Context context;
	private SharedPreferences prefs;

	public UserInfoWriter(Context context) {
		super();
		this.context = context;
		prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
	}

	public UserInfoWriter(Context context, String mapstring) {
		// The key must stay "mapstring" to match UserInfoReader.getMapString.
		SharedPreferences userInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = userInfo.edit();
		//存入数据
		editor.putString("mapstring", mapstring);
		//提交修改
		editor.commit();
	}

	public UserInfoWriter(Context context, String lat, String lng) {
		SharedPreferences userInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = userInfo.edit();
		//存入数据
		editor.putString("lng", lng);
		// Both coordinates go into one editor, so a single commit saves them together.
		editor.putString("lat", lat);
		//提交修改
		editor.commit();
	}

	/**
	 * Leaves mapstring, lat, lng, default_store and single_time untouched. Each setter commits
	 * separately, so this makes seven writes, and a failure partway leaves some fields reset and
	 * others not.
	 */
	public void clearUserInfo() {
		this.setImageId(0);
		this.setAddressId(0);
		this.setUserId(0);
		this.setAccount("");
		this.setToken("");
		this.setNickname("");
		this.setImageUrl("");

	}

	public void setSingleTime(String time) {
		// commit() writes to storage before it returns, so a UserInfoReader created right after
		// sees the new value.
		Editor editor = prefs.edit();
		editor.putString("single_time", time);
		editor.commit();
	}

	public void setImageId(int imageId) {
		Editor editor = prefs.edit();
		// 存入数据
		editor.putInt("image_id", imageId);
		editor.commit();

	}

	public void setAddressId(int addressId) {
		Editor editor = prefs.edit();
		// 存入数据
		editor.putInt("address_id", addressId);
		editor.commit();

	}

	public void setAccount(String account) {
		Editor editor = prefs.edit();
		editor.putString("account", account);
		editor.commit();

	}

	public void setUserId(int id) {

		Editor editor = prefs.edit();
		// Key names must match the reader's lookups exactly ("userid", not "user_id"), or the
		// reader falls back to its default.
		editor.putInt("userid", id);
		editor.commit();

	}

	public void setToken(String token) {
		Editor editor = prefs.edit();
		editor.putString("token", token);
		editor.commit();

	}

	public void setNickname(String nickname) {
		Editor editor = prefs.edit();
		// 存入数据
		editor.putString("nickname", nickname);
		editor.commit();
	}

	public void setImageUrl(String url) {
		Editor editor = prefs.edit();
		editor.putString("image_url", url);
		editor.commit();

	}

	/**
	 * The argument is stored as a single string, exactly as given.
	 */
	public void setDefaultStore(String ids) {
		Editor editor = prefs.edit();
		// 存入数据
		editor.putString("default_store", ids);
		editor.commit();
	}

}
