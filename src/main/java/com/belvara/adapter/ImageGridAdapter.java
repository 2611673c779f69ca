/*
 * Shows the image files of one folder as square cells, each a third of the given width, and loads
 * every cell through the shared ImageLoader. Paths are stored as names relative to the folder and
 * joined to it when bound. Tapping a cell passes the full path and userName to
 * ImageCutOutClickListener.
 */
package com.belvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvara.belvara.R;
import com.belvara.utils.ImageLoader;
import com.belvara.utils.TaskOrder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageGridAdapter extends BaseAdapter
{
	private List<String> paths;

	private String folder;

	private LayoutInflater inflater;

	private int itemSize;

	private static Set<String> selectedPaths = new HashSet<String>();
	
	Context context;
	
	String userName;

	public ImageGridAdapter(Context context, List<String> paths, String folder, int width, String userName)
	{
		this.userName = userName;
		this.context = context;
		this.folder = folder;
		this.paths = paths;
		// This is integer division: a width of 1080 gives 360-pixel cells, and 1000 gives 333 with
		// the remainder dropped.
		itemSize = width / 3;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return paths.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ImageGridViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.imageloder_gridview_item, parent, false);

			// The size is applied only when a cell is inflated; reused cells keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			holder = new ImageGridViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_item_image);

			convertView.setTag(holder);
		} else
			holder = (ImageGridViewHolder) convertView.getTag();

		// Folder and name are joined with "/", so "/sdcard/Pictures" and "a.jpg" give
		// "/sdcard/Pictures/a.jpg". The load is requested again on every bind, so a recycled cell
		// asks for its new image.
		ImageLoader.getInstance(3, TaskOrder.LIFO).loadImage(folder + "/" + paths.get(position), holder.imageView);

		final String path = folder + "/" + paths.get(position);
		
		holder.imageView.setOnClickListener(new ImageCutOutClickListener(this, path));

		return convertView;
	}
}
