/*
 * Supplies one ImageView per pager position from a list of image URLs, reusing a recycled view
 * when one fits; setLooping returns the adapter so it can be chained after the constructor.
 */
package com.belvara.advertisementUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvara.vollyImage.ImageDisplayHelper;

import java.util.List;

/**
 * One ImageView per advertisement image URL. While looping, the count is Integer.MAX_VALUE and a
 * position maps to the image at position modulo the real count.
 */
public class AdPagerAdapter extends BaseAdapter {
	private Context context;
	private List<String> images;
	private boolean looping = false;

	public AdPagerAdapter(Context context, List<String> images) {
		this.context = context;
		this.images = images;
	}

	public AdPagerAdapter setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	@Override
	public int getCount() {
		if (looping) {
			return Integer.MAX_VALUE;
		}
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		// The modulo folds looping positions back into the list: with 3 images, position 7 gives
		// index 1.
		return images.get(position % images.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A null convert view fails instanceof, so a new view is made; only new views need FIT_XY
		// set.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		ImageDisplayHelper.displayImage(imageView, (String) getItem(position));
		return imageView;
	}
}
