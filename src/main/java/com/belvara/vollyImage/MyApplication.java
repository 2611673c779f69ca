/*
 * Creates one Volley RequestQueue in Application.onCreate and exposes it through a static field,
 * which stays null until then. ImageDisplayHelper uses it for every image fetch.
 */
package com.belvara.vollyImage;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {
    public static RequestQueue requestQueue;
	
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		 requestQueue = Volley.newRequestQueue(getApplicationContext());
	}
}
