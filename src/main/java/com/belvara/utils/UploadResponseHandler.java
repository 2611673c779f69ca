/*
 * Passes the upload's JSON reply to ImageUploader.handleResponse for parsing.
 */
package com.belvara.utils;

import com.belvara.api.UploadListener;

class UploadResponseHandler implements UploadListener {
	final ImageUploader uploader;

	UploadResponseHandler(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onUploadResult(String jsonString) {
		uploader.handleResponse(jsonString);
	}
}
