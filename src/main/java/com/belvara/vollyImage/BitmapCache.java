/*
 * Process-wide Volley image cache, created lazily by getInstance. It is backed by an LruCache
 * whose budget is a quarter of the maximum heap, and BitmapLruCache measures entries in bytes.
 */
package com.belvara.vollyImage;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapCache implements ImageCache {

	private int maxMemory = (int) Runtime.getRuntime().maxMemory();
	/**
	 * For example, a 256 MB heap gives a 64 MB budget, and since sizeOf counts bytes, the units
	 * match.
	 */
	private int cacheSize = maxMemory / 4;
	public LruCache<String, Bitmap> lruCache = new BitmapLruCache(this, cacheSize);
	private static BitmapCache instance = null;

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// An existing bitmap for the URL is kept, not replaced.
		if (getBitmap(url) == null) {
			lruCache.put(url, bitmap);
		}
	}

}
