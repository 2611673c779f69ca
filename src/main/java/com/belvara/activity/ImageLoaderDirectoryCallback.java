/*
 * Switches the image grid to a chosen folder: it lists matching files in that folder, builds a new
 * ImageGridAdapter from them, then updates the count and folder name labels and closes the folder
 * popup.
 */
package com.belvara.activity;

import java.io.File;
import java.util.Arrays;

import com.belvara.adapter.ImageGridAdapter;
import com.belvara.model.ResourceFile;
import com.belvara.utils.DirectorySelectListener;

class ImageLoaderDirectoryCallback
  implements DirectorySelectListener
{
  final ImageloaderActivity activity;

  ImageLoaderDirectoryCallback(ImageloaderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDirectorySelected(ResourceFile resourceFile)
  {
    this.activity.currentFolder = new File(resourceFile.getUrl());
    // The URL must name a readable directory, because File.list returns null otherwise and
    // Arrays.asList then throws NullPointerException.
    this.activity.paths = Arrays.asList(this.activity.currentFolder.list(new ImageFileFilter(this)));
    this.activity.imageAdapter = new ImageGridAdapter(this.activity, this.activity.paths, this.activity.currentFolder.getAbsolutePath(), this.activity.screenWidth, this.activity.userName);
    this.activity.imageGrid.setAdapter(this.activity.imageAdapter);
    // The count is taken after filtering, so it counts only the files the filter accepted.
    this.activity.countView.setText(this.activity.paths.size() + "");
    this.activity.folderNameView.setText(resourceFile.getFileName());
    this.activity.directoryPopup.dismiss();
  }
}
