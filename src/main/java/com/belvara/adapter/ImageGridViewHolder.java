/*
 * Holds the image view of one picker cell so ImageGridAdapter can reuse it.
 */
package com.belvara.adapter;

import android.widget.ImageView;

class ImageGridViewHolder
{
	ImageView imageView;
	final ImageGridAdapter adapter;
	
	ImageGridViewHolder(ImageGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
