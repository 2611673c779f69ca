/*
 * Fills the directory popup's list rows from ResourceFile items. Each row shows an image that
 * ImageLoader fetches by the item's title, the type in the count field, and the file name in the
 * name field.
 */
package com.belvara.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.belvara.R;
import com.belvara.model.ResourceFile;

import java.util.List;

class DirectoryAdapter extends ArrayAdapter<ResourceFile> {
	
	public DirectoryAdapter(DirectoryPopupWindow popupWindow, Context context,List<ResourceFile> data) {
		// Resource id 0 is passed because getView inflates rows itself.
		super(context, 0, data);
		this.popup = popupWindow;
        inflater = LayoutInflater.from(context);
    }

    final DirectoryPopupWindow popup;

    private LayoutInflater inflater;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryViewHolder viewHolder;
        // A new row inflates popup_main_item and caches its three views in a DirectoryViewHolder
        // stored as the tag. A recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_main_item, parent, false);
            viewHolder = new DirectoryViewHolder(this);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
            viewHolder.count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
            viewHolder.name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DirectoryViewHolder) convertView.getTag();
        }

        ResourceFile directory = getItem(position);
        // The title string serves as the image source key.
        ImageLoader.getInstance().loadImage(directory.getTitle(), viewHolder.image);
        // Concatenating with an empty string gives setText a String whatever type getType returns.
        viewHolder.count.setText(directory.getType() + "");
        viewHolder.name.setText(directory.getFileName() + "");
        return convertView;
    }
}
