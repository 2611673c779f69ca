/*
 * Volley GET whose reply body goes to the listener as raw bytes, unparsed; a failed request goes
 * to the error listener, which AvatarLoader uses to report false.
 */
package com.belvara.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * GET that hands over the reply body as raw bytes.
 */
class BytesRequest extends Request<byte[]> {
	private final Response.Listener<byte[]> listener;

	BytesRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// Caching follows the reply's HTTP headers, unlike ApiRequest, which turns caching off.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		listener.onResponse(response);
	}
}
