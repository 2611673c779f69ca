/*
 * Carries one decoded bitmap, its target view and its source path to the UI handler.
 */
package com.belvara.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageHolder {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageView imageView;
	String path;

	ImageHolder(ImageLoader loader) {
		this.loader = loader;
	}
}
