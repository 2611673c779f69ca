package com.belvara.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.adapter.ImageGridAdapter;
import com.belvara.belvara.R;
import com.belvara.model.ResourceFile;
import com.belvara.utils.DirectoryPopupWindow;
import com.belvara.utils.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a picture for the avatar: scans external storage for image folders, shows the folder with
 * the most images in a grid, and lets the bottom bar switch folders through a popup. The
 * "userName" extra is passed on to the cutout screen.
 */
public class ImageloaderActivity extends Activity {
	Context context;
	String userName;
	// the grid fills the screen width
	int screenWidth;
	GridView imageGrid;
	TextView folderNameView;
	TextView countView;
	View popupAnchor;
	ProgressDialog loadingPopup;
	DirectoryPopupWindow directoryPopup;
	ImageGridAdapter imageAdapter;
	File currentFolder;
	List<String> paths;
	Handler handler;
	ImageLoaderDirectoryCallback directoryCallback;
	// filled by ImageScanThread before it sends 272
	List<ResourceFile> directories = new ArrayList<ResourceFile>();
	File largestFolder;
	int largestCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageloader);
		context = this;
		userName = getIntent().getStringExtra("userName");
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		imageGrid = (GridView) findViewById(R.id.imageGrid);
		folderNameView = (TextView) findViewById(R.id.folderNameView);
		countView = (TextView) findViewById(R.id.countView);
		popupAnchor = findViewById(R.id.popupAnchor);
		handler = new ImageLoaderHandler(this);
		directoryCallback = new ImageLoaderDirectoryCallback(this);
		if (!ImageUploader.isExternalStorageMounted()) {
			Toast.makeText(context, R.string.nosdcard, Toast.LENGTH_LONG).show();
			return;
		}
		loadingPopup = ProgressDialog.show(context, null, getString(R.string.being_load));
		new ImageScanThread(this).start();
	}

	final void hideLoading() {
		if (loadingPopup != null && loadingPopup.isShowing()) {
			loadingPopup.dismiss();
		}
	}

	/**
	 * Shows the folder with the most images and builds the folder popup from the scan.
	 */
	final void showImages() {
		if (largestFolder == null) {
			Toast.makeText(context, "没有找到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		currentFolder = largestFolder;
		paths = Arrays.asList(currentFolder.list(new ImageFileFilter(directoryCallback)));
		imageAdapter = new ImageGridAdapter(this, paths, currentFolder.getAbsolutePath(), screenWidth, userName);
		imageGrid.setAdapter(imageAdapter);
		countView.setText(paths.size() + "");
		folderNameView.setText(currentFolder.getName());
		directoryPopup = new DirectoryPopupWindow(context, directories);
		directoryPopup.setOnDismissListener(new ImageLoaderDismissListener(this));
		directoryPopup.setListener(directoryCallback);
		popupAnchor.setOnClickListener(new ImageloaderPopupClickListener(this));
	}

	// dims the screen behind the folder popup
	final void onPopupShown() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
	}

	final void restoreWindowAlpha() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1.0f;
		getWindow().setAttributes(params);
	}
}
