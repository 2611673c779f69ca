package com.belvara.api;

import android.content.Context;

import com.belvara.order.UserInfoReader;
import com.belvara.vollyImage.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches the avatar at imageUrl and stores it as <filesDir>/<account>.png, the account being the
 * one stored at sign-in. The callback gets true once the file is written, false when the download
 * or the write failed.
 */
public class AvatarLoader {
	private final File file;
	private final BooleanCallback callback;

	public AvatarLoader(Context context, String imageUrl, BooleanCallback callback) {
		this.file = new File(context.getFilesDir(), new UserInfoReader(context).getAccount() + ".png");
		this.callback = callback;
		MyApplication.getRequestQueue().add(
				new BytesRequest(imageUrl, this::saveImage, error -> callback.onResult(false)));
	}

	private void saveImage(byte[] image) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(image);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			callback.onResult(false);
			return;
		}
		callback.onResult(true);
	}
}
