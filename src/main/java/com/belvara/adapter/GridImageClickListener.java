/*
 * Opens EnlargePictureActivity for a tapped grid dish, passing the dish name and its getImageUrl()
 * value, while the grid cell itself loads getThumbUrl().
 */
package com.belvara.adapter;

import android.content.Intent;
import android.view.View;

import com.belvara.activity.EnlargePictureActivity;

class GridImageClickListener implements View.OnClickListener
{
	final int position;
	final HomeGridAdapter adapter;

	GridImageClickListener(HomeGridAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, EnlargePictureActivity.class);
		intent.putExtra("dishesName", adapter.items.get(position).getCommodityName());
		intent.putExtra("imageUrl", adapter.items.get(position).getImageUrl());
		adapter.context.startActivity(intent);
	}
}
