package com.belvara.utils;

/**
 * Target width and height in pixels for decoding.
 */
class ImageSize {
	final ImageLoader2 loader;
	int width;
	int height;

	ImageSize(ImageLoader2 loader) {
		this.loader = loader;
	}
}
