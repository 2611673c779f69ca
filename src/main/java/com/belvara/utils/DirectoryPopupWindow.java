/*
 * A popup listing ResourceFile directories at full screen width and 70% of screen height,
 * reporting the chosen item through DirectorySelectListener. The constructor measures the screen,
 * inflates popup_main and sets the size and touch behaviour. It then gives the ListView a
 * DirectoryAdapter and an item click listener. Callers supply the listener through setListener.
 */
package com.belvara.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvara.belvara.R;
import com.belvara.model.ResourceFile;

import java.util.List;

public class DirectoryPopupWindow extends PopupWindow {

	private int screenHeight;
	private int screenWidth;
	private View contentView;
	List<ResourceFile> directories;
	public DirectorySelectListener listener;
	private ListView listView;

	public DirectoryPopupWindow(Context context,
							 List<ResourceFile> directories) {
		// Must run before setWidth and setHeight, which read the measured fields.
		measureScreen(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.popup_main, null);
		this.directories = directories;
		setContentView(contentView);
		setWidth(screenWidth);
		setHeight(screenHeight);

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());

		// Outside touches are intercepted so the popup dismisses itself.
		setTouchInterceptor(new PopupTouchListener(this));

		initListView(context);
		bindListeners();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new DirectoryItemClickListener(this));
	}

	private void initListView(Context context) {
		listView = (ListView) contentView.findViewById(R.id.id_list_dir);
		listView.setAdapter(new DirectoryAdapter(this,context,directories));
	}

	private void measureScreen(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		// For a 1920-pixel-high screen this gives 1344; the cast truncates any fraction.
		screenHeight = (int) (outMetrics.heightPixels * 0.7);
	}

	public void setListener(DirectorySelectListener listener){
		this.listener = listener;
	}

}
