/*
 * Shows one dish image at full screen width with its name, and closes when a touch is released.
 * onCreate reads "dishesName" and "imageUrl" from the launching intent. showPicture then sizes the
 * image view and passes the URL to ImageDisplayHelper.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.belvara.R;
import com.belvara.vollyImage.ImageDisplayHelper;

public class EnlargePictureActivity extends Activity {

	private Context mContext;
	private TextView mDishNameView;
	private String mImageUrl = "";
	private String mDescription = "";
	private String mDishesName = "";
	private ImageView mPictureView;
	private int screenWidth;

	/**
	 * Makes the image view a square the width of the screen, so 1080 px gives 1080×1080. The
	 * params are cast to RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
	 */
	private void showPicture() {

		mDishNameView = (TextView) findViewById(R.id.tv_enlargepicture);
		mPictureView = (ImageView) findViewById(R.id.iv_enlargepicture);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPictureView.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = screenWidth;
		mPictureView.setLayoutParams(layoutParams);

		mDishNameView.setText(mDishesName);
		ImageDisplayHelper.displayImage(mPictureView, mImageUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enlarge_picture);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		mContext = this;

		Intent intent = getIntent();
		mDishesName = intent.getStringExtra("dishesName");
		mImageUrl = intent.getStringExtra("imageUrl");

		showPicture();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch release that reaches the activity closes it, and returning false leaves the
		// event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		return false;
	}

}
