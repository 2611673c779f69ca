/*
 * Asks the server for the latest version, parses the JSON reply and offers an update dialog. The
 * constructor sends the installed version code with a VersionResponseListener, which passes the
 * reply to parseVersionJson. That method stores latestVersionCode, appUrl and newFeatures in
 * fields, then posts what=9 on success or 0 otherwise to a handler served by UpdateMessageHandler,
 * which decides whether to call showUpdateDialog. Confirming the dialog goes to
 * UpdateStartListener, which reads appUrl.
 */
package com.belvara.versionupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.utils.OrderOptionDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	Context context;
	private Handler handler;
	/**
	 * Looks up a fixed package name, not the context's own, and returns -1 if it is not installed,
	 * so any server version code of 0 or more counts as newer.
	 */
	public static int getInstalledVersionCode(Context context) {
		int versionCode = -1;
		PackageManager packageManager = context.getPackageManager();try {
		PackageInfo packageInfo = packageManager.getPackageInfo("com.belvara."+"belvara",0);
		versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException exception) {
			Log.e("msg", exception.getMessage());
		}
		return versionCode;
	}
	int latestVersionCode  =  0;
	String appUrl ="";
	List<String> newFeatures = new ArrayList<String>();
	public UpdateChecker(Context context) {
		this.context = context;
		requestVersionInfo();
		handler = new Handler(new UpdateMessageHandler(this, context));
	}
	
	private void requestVersionInfo() {
      RestaurantApi api = new RestaurantApi();
      api.checkAppVersion(getInstalledVersionCode(context), new VersionResponseListener(this));
	}
	
	void parseVersionJson(String versionJson) {
		try {
			JSONObject jsonObject = new JSONObject(versionJson);
			String result = jsonObject.getString("msg");
			Message message = new Message();
			// Any "msg" other than "Success" posts what=0, which UpdateMessageHandler ignores.
			if (result.equals("Success")) {
				message.what = 9;
				
				latestVersionCode = jsonObject.getInt("versionCode");
				appUrl  = jsonObject.getString("appurl");
	            // These values are unused, but getString throws JSONException when a key is
	            // missing, which ends parsing before any message is sent.
	            jsonObject.getString("update_time");
	           jsonObject.getString("version");
				// Clearing first keeps repeated replies from piling up features.
				newFeatures.clear();
				JSONArray jsonArray = jsonObject.getJSONArray("new_features");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element must be an object with a "feature" string.
					JSONObject feature = (JSONObject) jsonArray.get(i);
					newFeatures.add(feature.getString("feature"));
				}
	              
			} else {
				message.what = 0;
			}
			handler.sendMessage(message);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}
	
	 void showUpdateDialog(List<String> newFeatures) {
			OrderOptionDialog updateDialog = 
					new OrderOptionDialog(context, R.layout.version_update_layout,
							newFeatures, new UpdateStartListener(this));
			// A touch outside the dialog does not dismiss it.
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.show();
		}
}
