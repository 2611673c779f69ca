/*
 * Opens ImageCutOutActivity for a tapped image path together with the user name, then finishes the
 * hosting screen, which requires the adapter's context to be an Activity.
 */
package com.belvara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvara.activity.ImageCutOutActivity;

class ImageCutOutClickListener implements View.OnClickListener
{
	final String path;
	final ImageGridAdapter adapter;

	ImageCutOutClickListener(ImageGridAdapter adapter, String path)
	{
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, ImageCutOutActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("userName", adapter.userName);
		adapter.context.startActivity(intent);
		((Activity) adapter.context).finish();
	}
}
