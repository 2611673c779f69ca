package com.belvara.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST with form fields (or a raw body when one is given). The reply is read as UTF-8 whatever
 * its Content-Type says, and a failed request hands "" to the listener. A failed POST is not sent
 * again, and replies are not cached.
 */
class ApiRequest extends StringRequest {
	private final Map<String, String> fields;
	private final byte[] body;
	private final String contentType;
	private final Response.Listener<String> listener;

	ApiRequest(String url, Map<String, String> fields, byte[] body, String contentType,
			Response.Listener<String> listener) {
		super(Method.POST, url, listener, null);
		this.fields = fields;
		this.body = body;
		this.contentType = contentType;
		this.listener = listener;
		setRetryPolicy(new DefaultRetryPolicy(ApiClient.TIMEOUT_MS, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return fields;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (body != null) {
			return body;
		}
		return super.getBody();
	}

	@Override
	public String getBodyContentType() {
		if (contentType != null) {
			return contentType;
		}
		return super.getBodyContentType();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(new String(response.data, StandardCharsets.UTF_8),
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public void deliverError(VolleyError error) {
		listener.onResponse("");
	}
}
