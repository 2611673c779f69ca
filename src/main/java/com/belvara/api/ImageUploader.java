package com.belvara.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * Uploads a PNG as the user's avatar as soon as it is created. The reply goes to the listener as
 * it came, or "" when the file could not be read or the upload failed.
 */
public class ImageUploader {

	public ImageUploader(File png, int userId, String token, UploadListener listener) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			FileInputStream in = new FileInputStream(png);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			ApiClient.postBody("ImageUploader/upload?userId=" + userId + "&token="
					+ URLEncoder.encode(token, "UTF-8"), bytes.toByteArray(), "image/png",
					listener::onUploadResult);
		} catch (IOException e) {
			e.printStackTrace();
			// Handed over later on the main thread, as a failed upload would be.
			new Handler(Looper.getMainLooper()).post(() -> listener.onUploadResult(""));
		}
	}
}
