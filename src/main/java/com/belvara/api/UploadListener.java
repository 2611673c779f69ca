package com.belvara.api;

/**
 * Receives the raw reply of an avatar upload, or "" when the upload failed.
 */
public interface UploadListener {
	void onUploadResult(String result);
}
