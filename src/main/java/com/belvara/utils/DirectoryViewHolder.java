/*
 * Caches one directory row's image, count and name views so recycled rows skip view lookups.
 */
package com.belvara.utils;

import android.widget.ImageView;
import android.widget.TextView;

class DirectoryViewHolder {
	final DirectoryAdapter adapter ;
	
	DirectoryViewHolder(DirectoryAdapter adapter){
		this.adapter = adapter;
	}
	ImageView image;
    TextView count;
    TextView name;
}
