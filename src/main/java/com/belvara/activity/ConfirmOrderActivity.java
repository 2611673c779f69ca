/*
 * Shows the checkout screen for the local cart and submits the order. onCreate reads the order
 * total from the launching intent, finds the views, then builds the address block and one row per
 * cart item. handleAddressResponse and handleSubmitResponse turn server JSON into numbered
 * Messages for the Handler made in onCreate. Clicks change the order state (payType, shopId, the
 * dialogs for time and remarks), and the confirm button sends that state with OrderRequest. After
 * the SearchShop screen returns RESULT_OK, the store is read again from UserInfoReader.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.api.OrderRequest;
import com.belvara.api.RestaurantApi;
import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.model.CartItem;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.OrderOptionDialog;
import com.belvara.utils.TimedProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends Activity implements View.OnClickListener {

	/**
	 * This activity itself, set in onCreate and used for dialogs, toasts and intents.
	 */
	Context context;

	// 获取屏幕信息
	private int screenWidth;

	private LayoutInflater inflater;

	/**
	 * Shared LocalDatabase instance, read once to list the goods and again at submit time.
	 */
	LocalDatabase cart = null;

	private TextView totalsView;
	private TextView selectShopView;
	TextView linkmanNameView;
	TextView genderView;
	TextView linkmanPhoneView;
	TextView detailedAddressView;
	TextView arriveTimeView;

	private Handler handler;

	private RelativeLayout deliveryTimeLayout;
	private RelativeLayout remarksLayout;
	private RelativeLayout balancePaymentLayout;
	private RelativeLayout deliveryLayout;
	private RelativeLayout selectShopLayout;

	private LinearLayout orderDetailLayout;
	private LinearLayout confirmOrderLayout;
	private LinearLayout backLayout;

	private ImageButton confirmOrderButton;
	private ImageView balanceTickView;
	private ImageView deliveryTickView;

	/**
	 * 0 means no store chosen yet; the confirm button refuses to submit while it stays 0.
	 */
	private int shopId = 0;
	private String shopName = "";

	/**
	 * Comes from the "totals" intent extra, or 0.0 if that extra is missing; it is both shown and
	 * sent with the order.
	 */
	private float totals;

	/**
	 * A new dialog is created on each submit attempt.
	 */
	TimedProgressDialog loadingDialog = null;

	/**
	 * Supplies the token, user id, saved address id and default store used across this screen.
	 */
	private UserInfoReader checkoutInfo;

	// ---------------记录选项数据----------------//

	String remarks = "";

	/**
	 * Stays empty until a time is chosen, and is sent as it is.
	 */
	String deliveryTime = "";

	/**
	 * 3 matches the delivery row being ticked and 1 the balance row, so the default agrees with
	 * the initial ticks.
	 */
	private int payType = 3;

	/** 初始化界面 */

	private void initViews() {

		totalsView = (TextView) findViewById(R.id.tv_totals);
		// Uses plain float concatenation, so 25.5 shows "¥ 25.5" and 30 shows "¥ 30.0".
		totalsView.setText("¥ " + totals);

		selectShopView = (TextView) findViewById(R.id.tv_select_shop);

		arriveTimeView = (TextView) findViewById(R.id.tv_arrive_time);

		// The default store is stored as "id/name": "12/North Gate" gives shopId 12 and name
		// "North Gate". An empty value leaves shopId at 0. A value without "/" or with a
		// non-numeric prefix throws.
		String shopInfo = checkoutInfo.getDefaultStore();
		if (!shopInfo.equals("")) {
			shopId = Integer.parseInt(shopInfo.substring(0, shopInfo.indexOf("/")));
			shopName = shopInfo.substring(shopInfo.indexOf("/") + 1);
			selectShopView.setText(shopName);
		}

		orderDetailLayout = (LinearLayout) findViewById(R.id.ly_order_detail);
		confirmOrderLayout = (LinearLayout) findViewById(R.id.ly_confirm_order);
		backLayout = (LinearLayout) findViewById(R.id.lr_back_sigmin);

		deliveryTimeLayout = (RelativeLayout) findViewById(R.id.rl_delivery_time);
		remarksLayout = (RelativeLayout) findViewById(R.id.rl_oder_remarks);
		balancePaymentLayout = (RelativeLayout) findViewById(R.id.rl_balance_payment);
		deliveryLayout = (RelativeLayout) findViewById(R.id.rl_delivery);
		selectShopLayout = (RelativeLayout) findViewById(R.id.rl_select_shop);

		confirmOrderButton = (ImageButton) findViewById(R.id.ib_confirm_order);
		balanceTickView = (ImageView) findViewById(R.id.iv_balance_payment);
		deliveryTickView = (ImageView) findViewById(R.id.iv_delivery);
	}

	/**
	 * A "Success" msg gives what 1, with the contact and address fields in a Bundle. The
	 * login-token rejection text gives 2 and anything else gives 0. The "err" and "msg" keys must
	 * exist; bad JSON or a missing key only prints the exception, and no message reaches the
	 * handler.
	 */
	final void handleAddressResponse(String body) {

		try {
			JSONObject json = new JSONObject(body);
			json.getString("err");
			String msg = json.getString("msg");

			Message responseMessage = new Message();

			if (msg.equals("Success")) {
				int gender = json.getInt("gender");
				String linkmanName = json.getString("linkman_name");
				String linkmanPhone = json.getString("linkman_phone");
				String address = json.getString("address");
				String detailedAddress = json.getString("detailed_address");

				Bundle data = new Bundle();
				data.putInt("gender", gender);
				data.putString("linkman_name", linkmanName);
				data.putString("linkman_phone", linkmanPhone);
				data.putString("address", address);
				data.putString("detailed_address", detailedAddress);

				responseMessage.what = 1;
				responseMessage.setData(data);
			} else if (msg.equals("操作被拒绝，非法的登录令牌")) {
				responseMessage.what = 2;
			} else {
				responseMessage.what = 0;
			}
			handler.sendMessage(responseMessage);

		} catch (JSONException ex) {
			ex.printStackTrace();
		}

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		deliveryTimeLayout.setOnClickListener(this);
		remarksLayout.setOnClickListener(this);
		confirmOrderButton.setOnClickListener(this);
		balancePaymentLayout.setOnClickListener(this);
		deliveryLayout.setOnClickListener(this);
		selectShopLayout.setOnClickListener(this);
	}

	/**
	 * Maps msg to what: "Success" gives 3, the token rejection gives 2, insufficient wallet
	 * balance gives 4, an unknown address id gives 5, and anything else gives 0. On success the
	 * order_id key must exist, though its value is not kept. JSON errors send no message, as in
	 * the address reply.
	 */
	final void handleSubmitResponse(String body) {
		// Logs the raw reply under the tag "TAG".
		Log.d("TAG", body);

		try {
			JSONObject json = new JSONObject(body);
			json.getString("err");
			String msg = json.getString("msg");

			Message responseMessage = new Message();

			if (msg.equals("Success")) {
				json.getString("order_id");
				responseMessage.what = 3;

			} else if (msg.equals("操作被拒绝，非法的登录令牌")) {
				responseMessage.what = 2;
			} else if (msg.equals("我的钱包余额不足")) {
				responseMessage.what = 4;
			} else if (msg.equals("收货地址编号不存在")) {
				responseMessage.what = 5;
			} else {
				responseMessage.what = 0;
			}
			handler.sendMessage(responseMessage);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Always returns six entries: "as soon as possible" first, then five ranges that follow on
	 * one another, all but the first half an hour long. The first runs from now to :30 up to
	 * minute 20, else to the next hour. At 10:15 it is "10:15~10:30"; at 10:40 it is
	 * "10:40~11:00". Hours wrap past midnight, so at 23:40 the next range is "0:00~0:30".
	 */
	private List<String> buildDeliveryTimeOptions() {

		List<String> options = new ArrayList<String>();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH/mm");
		String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));

		String hour = time.substring(0, time.indexOf("/"));
		String minute = time.substring(time.indexOf("/") + 1);

		// The hour keeps its leading zero only where it is copied from the formatted time. At
		// 09:05 the list reads "09:05~09:30", "09:30~10:00", "10:00~10:30".
		if (Integer.parseInt(minute) <= 20) {
			options.add("尽快送达");
			options.add(hour + ":" + minute + "~" + hour + ":30");
			options.add(hour + ":30~" + (Integer.parseInt(hour) + 1) % 24 + ":00");
			options.add((Integer.parseInt(hour) + 1) % 24 + ":00~" + (Integer.parseInt(hour) + 1) % 24 + ":30");
			options.add((Integer.parseInt(hour) + 1) % 24 + ":30~" + (Integer.parseInt(hour) + 2) % 24 + ":00");
			options.add((Integer.parseInt(hour) + 2) % 24 + ":00~" + (Integer.parseInt(hour) + 2) % 24 + ":30");
		} else {
			options.add("尽快送达");
			options.add(hour + ":" + minute + "~" + (Integer.parseInt(hour) + 1) % 24 + ":00");
			options.add((Integer.parseInt(hour) + 1) % 24 + ":00~" + (Integer.parseInt(hour) + 1) % 24 + ":30");
			options.add((Integer.parseInt(hour) + 1) % 24 + ":30~" + (Integer.parseInt(hour) + 2) % 24 + ":00");
			options.add((Integer.parseInt(hour) + 2) % 24 + ":00~" + (Integer.parseInt(hour) + 2) % 24 + ":30");
			options.add((Integer.parseInt(hour) + 2) % 24 + ":30~" + (Integer.parseInt(hour) + 3) % 24 + ":00");
		}

		return options;
	}

	/**
	 * Appends one inflated row per cart line and never clears the layout, so it is called only
	 * once, from onCreate.
	 */
	private void showGoodsList() {
		List<CartItem> goodsList = cart.getCartItems();

		if (goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				View view = inflater.inflate(R.layout.order_list_item, orderDetailLayout, false);
				TextView commodityNameView = (TextView) view.findViewById(R.id.tv_comm_name);
				TextView commodityNumberView = (TextView) view.findViewById(R.id.tv_number);
				TextView commodityPriceView = (TextView) view.findViewById(R.id.tv_price);

				commodityNameView.setText(goodsList.get(i).getCommodityName());
				commodityNumberView.setText("x  " + goodsList.get(i).getNumber());
				commodityPriceView.setText("¥ " + goodsList.get(i).getPrice());

				orderDetailLayout.addView(view);
			}
		}
	}

	/**
	 * Builds the address block and clears the layout first, so a rebuild from onActivityResult
	 * replaces the old block instead of stacking a second one. An address id of 0 means none is
	 * saved. The contact views are kept in fields so they can be filled after the address reply
	 * arrives.
	 */
	private void showCheckoutAddress() {

		View view = inflater.inflate(R.layout.confirm_order, confirmOrderLayout, false);
		confirmOrderLayout.removeAllViews();

		linkmanNameView = (TextView) view.findViewById(R.id.tv_linkman_name);
		genderView = (TextView) view.findViewById(R.id.tv_gender);
		linkmanPhoneView = (TextView) view.findViewById(R.id.tv_linkman_phone);
		detailedAddressView = (TextView) view.findViewById(R.id.tv_detailed_address);

		RelativeLayout addAddressButton = (RelativeLayout) view.findViewById(R.id.rl_address);
		LinearLayout selectAddressButton = (LinearLayout) view.findViewById(R.id.ly_address_display);

		// ----------当无地址时添加地址--------------//

		if (checkoutInfo.getAddressId() == 0) {
			addAddressButton.setVisibility(View.VISIBLE);
			selectAddressButton.setVisibility(View.GONE);
			addAddressButton.setOnClickListener(new ConfirmOrderAddressClickListener(this));
		}

		// ----------从服务器取地址并显示--------------//

		else {
			addAddressButton.setVisibility(View.GONE);
			selectAddressButton.setVisibility(View.VISIBLE);
			RestaurantApi restaurantApi = new RestaurantApi();

			// The lookup uses the stored token and address id, and the callback is given this
			// activity.
			restaurantApi.getAddress(checkoutInfo.getToken(), checkoutInfo.getAddressId(),
									 new ConfirmOrderAddressResponseCallback(this));
			selectAddressButton.setOnClickListener(new ConfirmOrderAddressButtonListener(this));

		}

		confirmOrderLayout.addView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked. Any cancelled
		// result rebuilds the address block from the stored address id. RESULT_OK re-reads the
		// stored default store in the same "id/name" form.
		if (resultCode == RESULT_CANCELED) {
			showCheckoutAddress();
		} else {
			if (resultCode == RESULT_OK) {
				String shopInfo = checkoutInfo.getDefaultStore();
				if (!shopInfo.equals("")) {
					shopId = Integer.parseInt(shopInfo.substring(0, shopInfo.indexOf("/")));
					shopName = shopInfo.substring(shopInfo.indexOf("/") + 1);
					selectShopView.setText(shopName);
				}
			}
			// Only reached for results other than RESULT_CANCELED, so a cancelled result never
			// reaches the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Both the address id and the store must be set, checked in that order. The cart lines
			// are read fresh at the moment of submitting.
			case R.id.ib_confirm_order:
				if (checkoutInfo.getAddressId() != 0) {
					if (shopId != 0) {
						loadingDialog = new TimedProgressDialog(context, "正在提交...");
						List<CartItem> commodityList = cart.getCartItems();

						new OrderRequest(checkoutInfo.getUserId(), checkoutInfo.getToken(),
																		remarks, deliveryTime, shopId, payType, checkoutInfo.getAddressId(), totals, commodityList,
																		new ConfirmOrderSubmitCallback(this));
					} else {
						Toast.makeText(context, "请选择店铺！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请先添加收货地址!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.lr_back_sigmin:
				finish();
				break;
			// The options are computed at each click, so the ranges follow the current clock.
			case R.id.rl_delivery_time:
				OrderOptionDialog orderOptionDialog = new OrderOptionDialog(context, R.layout.oder_time_layout,
																			buildDeliveryTimeOptions(), new ConfirmOrderTimeCallback(this));
				orderOptionDialog.setCanceledOnTouchOutside(true);
				orderOptionDialog.show();

				break;
			case R.id.rl_oder_remarks:
				OrderOptionDialog orderRemarks = new OrderOptionDialog(context, R.layout.oder_remarks_layout,
																	   buildDeliveryTimeOptions(), new ConfirmOrderRemarksCallback(this));
				orderRemarks.setCanceledOnTouchOutside(true);
				orderRemarks.setView(new EditText(context));
				orderRemarks.show();

				// Writes the current remarks into the dialog after it is shown, so reopening it
				// keeps the earlier text.
				orderRemarks.setRemark(remarks);
				break;

			// payType and the two tick images change together, so exactly one row shows a tick.
			case R.id.rl_balance_payment:
				payType = 1;
				balanceTickView.setImageResource(R.mipmap.ic_tick);
				deliveryTickView.setImageResource(R.mipmap.circle);
				break;

			case R.id.rl_delivery:
				payType = 3;
				balanceTickView.setImageResource(R.mipmap.circle);
				deliveryTickView.setImageResource(R.mipmap.ic_tick);
				break;

			// Request code 1 is not checked in onActivityResult.
			case R.id.rl_select_shop:
				Intent intent = new Intent(context, SearchShop.class);
				startActivityForResult(intent, 1);
				break;

			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews calls findViewById.
		setContentView(R.layout.activity_confirm_order);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		context = this;

		inflater = LayoutInflater.from(context);
		cart = LocalDatabase.getInstance(context);
		checkoutInfo = new UserInfoReader(context);

		Intent intent = getIntent();
		// Read before initViews, because initViews displays it.
		totals = intent.getFloatExtra("totals", 0.0F);

		initViews();
		bindListeners();

		// handleAddressResponse and handleSubmitResponse post to this handler, so it is built
		// before showCheckoutAddress starts the address request.
		handler = new Handler(new ConfirmOrderHandler(this));

		showCheckoutAddress();
		showGoodsList();
	}

}
