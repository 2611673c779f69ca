package com.belvara.vollyImage;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {
    final BitmapCache owner;
     BitmapLruCache(BitmapCache owner, int cacheSize){
    	 super(cacheSize);
    	 this.owner = owner;
     }

	/**
	 * Sizes entries in bytes so that they count against the byte budget set in BitmapCache.
	 */
	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

}
