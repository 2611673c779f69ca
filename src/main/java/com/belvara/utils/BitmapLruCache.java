package com.belvara.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ImageLoader2's memory cache, sized in bytes against the budget set in ImageLoader2.init.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader2 loader;

	BitmapLruCache(ImageLoader2 loader, int cacheSize) {
		super(cacheSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
