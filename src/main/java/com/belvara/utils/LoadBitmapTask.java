/*
 * Decodes the file at path at the size of the target view, caches it, posts it for display, and
 * then frees a pool slot.
 */
package com.belvara.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/***
 * 读取bitmap,并显示在imageview
 */
class LoadBitmapTask implements Runnable {
	final ImageLoader loader;
	final ImageView imageView;
	final String path;

	LoadBitmapTask(ImageLoader loader, ImageView imageView, String path) {
		this.loader = loader;
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	public void run() {
		ImageSize imageSize = loader.getImageViewSize(imageView);
		Bitmap bitmap = loader.decodeSampledBitmap(path,
				imageSize.width, imageSize.height);
		loader.addBitmapToMemoryCache(path, bitmap);

		loader.deliverBitmap(path, imageView, bitmap);
		// Comes last, and also runs when decoding returned null, letting the polling handler start
		// another task.
		loader.threadPoolSemaphore.release();
	}
}
