package com.belvara.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Passes file names ending in .jpg, .jpeg or .png, in any case.
 */
class ImageFileFilter implements FilenameFilter {
	final ImageLoaderDirectoryCallback callback;

	ImageFileFilter(ImageLoaderDirectoryCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
