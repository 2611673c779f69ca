/*
 * Shows a bitmap at once when the shared BitmapCache has one for the URL. Otherwise it fetches the
 * image through Volley into that same cache, showing pic_product while loading and on error.
 * MyApplication.onCreate must already have created the request queue.
 */
package com.belvara.vollyImage;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.belvara.belvara.R;

public class ImageDisplayHelper {
    public static void displayImage(ImageView imageView, String url) {
    	BitmapCache bitmapCache = BitmapCache.getInstance();
    	Bitmap bitmap = bitmapCache.getBitmap(url); 
    	if (bitmap == null) {
    		ImageLoader imageLoader = new ImageLoader(MyApplication.getRequestQueue(), bitmapCache);  
    		imageLoader.get(url, ImageLoader.getImageListener(imageView,
    				R.mipmap.pic_product, R.mipmap.pic_product));
    	} else {
    		imageView.setImageBitmap(bitmap);
    	}
}
}
