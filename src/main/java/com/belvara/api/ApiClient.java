package com.belvara.api;

import com.android.volley.Response;
import com.belvara.vollyImage.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server address and the shared POST to serverUrl + "<Class>/<method>".
 */
public class ApiClient {
	/** Always ends with "/". */
	public static String serverUrl = System.getProperty("belvara.server", "http://localhost:8080/");

	/** A request that has no reply within this time fails (and is not sent again). */
	static final int TIMEOUT_MS = 10000;

	/**
	 * Sends the fields (name, value, name, value, ...) as a UTF-8 form. The reply body, or "" on
	 * a network error, reaches the listener on the main thread.
	 */
	public static void post(String path, Response.Listener<String> listener, String... fields) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			params.put(fields[i], fields[i + 1]);
		}
		MyApplication.getRequestQueue().add(
				new ApiRequest(serverUrl + path, params, null, null, listener));
	}

	/**
	 * Sends body as it is, with the given Content-Type; the reply is handed over as in post.
	 */
	static void postBody(String pathAndQuery, byte[] body, String contentType,
			Response.Listener<String> listener) {
		MyApplication.getRequestQueue().add(
				new ApiRequest(serverUrl + pathAndQuery, null, body, contentType, listener));
	}
}
