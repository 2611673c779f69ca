/*
 * Created with the default constructor, so it runs on the thread that built it and applies a
 * delivered bitmap there.
 */
package com.belvara.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class UiHandler extends Handler {
	final ImageLoader loader;

	UiHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageHolder holder = (ImageHolder) msg.obj;
		Bitmap bitmap = holder.bitmap;
		ImageView imageView = holder.imageView;
		String path = holder.path;
		// A recycled view retagged by a newer loadImage call keeps its newer image.
		if (imageView.getTag().toString().equals(path)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
