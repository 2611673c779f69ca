package com.belvara.activity;

import android.os.Environment;

import com.belvara.model.ResourceFile;

import java.io.File;

/**
 * Walks external storage for folders that hold images, adds one ResourceFile per folder to the
 * activity, keeps the folder with the most images, then sends 272 to the activity's handler.
 */
class ImageScanThread extends Thread {
	final ImageloaderActivity activity;
	private ImageFileFilter filter;

	ImageScanThread(ImageloaderActivity activity) {
		this.activity = activity;
		filter = new ImageFileFilter(activity.directoryCallback);
	}

	@Override
	public void run() {
		scan(Environment.getExternalStorageDirectory());
		activity.handler.sendEmptyMessage(272);
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		File firstImage = null;
		int count = 0;
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file);
			} else if (filter.accept(dir, file.getName())) {
				if (firstImage == null) {
					firstImage = file;
				}
				count++;
			}
		}
		if (count > 0) {
			ResourceFile folder = new ResourceFile();
			folder.setUrl(dir.getAbsolutePath());
			folder.setTitle(firstImage.getAbsolutePath());
			folder.setType(count);
			activity.directories.add(folder);
			if (count > activity.largestCount) {
				activity.largestCount = count;
				activity.largestFolder = dir;
			}
		}
	}
}
