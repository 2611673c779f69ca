/*
 * Shows a shop's name, phone, address and hours passed in the launching intent. The back image is
 * handled by ListDetailCloseListener.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.belvara.R;

public class ListDetailActivity extends Activity {

	private String shopName;
	private String address;
	private String time;
	private String telephone;

	private ImageView backButton;

	private TextView titleView;
	private TextView shopPhotoView;
	private TextView addressView;
	private TextView businessHoursView;
	private TextView shopNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.found_list_details);

		Intent intent = getIntent();
		// shop_name must be non-null, because its length is read below.
		shopName = intent.getStringExtra("shop_name");
		address = intent.getStringExtra("address");
		time = intent.getStringExtra("time");
		telephone = intent.getStringExtra("telephone");

		backButton = (ImageView) findViewById(R.id.img_back);
		titleView = (TextView) findViewById(R.id.tv_list_detail_title);
		shopPhotoView = (TextView) findViewById(R.id.tv_detail_shopphoto);
		addressView = (TextView) findViewById(R.id.tv_address);
		businessHoursView = (TextView) findViewById(R.id.tv_business_hours);
		shopNameView = (TextView) findViewById(R.id.found_shop_name);

		// Names longer than 10 characters are cut: a 14-character name shows its first 10 plus
		// "...", while a name of exactly 10 shows in full.
		if (shopName.length() > 10) {
			titleView.setText(shopName.substring(0, 10) + "...");
		} else {
			titleView.setText(shopName);
		}
		shopNameView.setText(shopName);
		// The telephone number goes into the view with id tv_detail_shopphoto.
		shopPhotoView.setText(telephone);
		addressView.setText(address);
		businessHoursView.setText(time);

		backButton.setOnClickListener(new ListDetailCloseListener(this));
	}

}
