/*
 * An LruCache that counts each bitmap by its getByteCount, so the size BitmapCache passes in is a
 * byte budget and eviction starts once the stored bytes go over it.
 */
package com.belvara.vollyImage;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;
     BitmapLruCache(BitmapCache owner, int cacheSize){
    	 super(cacheSize);
    	 this.owner = owner;
     }

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}

}
