/*
 * Target width and height in pixels, filled by getImageViewSize.
 */
package com.belvara.utils;

class ImageSize {
	final ImageLoader loader;
	int width;
	int height;

	ImageSize(ImageLoader loader) {
		this.loader = loader;
	}
}
