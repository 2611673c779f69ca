package com.belvara.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ImageLoader's memory cache, sized in bytes against the budget set in ImageLoader.init.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;

	BitmapLruCache(ImageLoader loader, int cacheSize) {
		super(cacheSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
