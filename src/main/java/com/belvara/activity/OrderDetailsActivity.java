/*
 * Shows one order's details and lets the user cancel it or pay for it from the account balance.
 * onCreate reads the order id and status from the intent, binds the views, shows the cancel and
 * pay rows only for certain statuses, and then requests the details. The replies go to
 * loadOrderDetails, handleCancelResult and handlePaymentResult, which parse the JSON and post
 * numeric codes to a Handler built from OrderDetailsHandler. loadOrderDetails also refills
 * dishList, which showDishes turns into rows.
 */
package com.belvara.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.api.AccountApi;
import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.model.CartItem;
import com.belvara.order.UserInfoReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends Activity implements View.OnClickListener {
	Context context;
	private Handler handler;
	private UserInfoReader sessionHelper;
	private LayoutInflater inflater;
	
	private LinearLayout backLayout;
	private LinearLayout orderDetailLayout;
	private RelativeLayout cancelOrderLayout;
	private RelativeLayout balancePaymentLayout;
	
	TextView noCancelText;
	TextView balancePaymentNoText;
	
	TextView totalsText;
	TextView totalsToText;
	TextView paymentMethodText;
	TextView commodityNameText;
	TextView phoneText;
	TextView addressText;
	TextView paymentMethodToText;
	TextView orderIdText;
	
	ImageView draftsIcon;
	ImageView shopLineIcon;
	ImageView shopIcon;
	ImageView bicycleLineIcon;
	ImageView bicycleIcon;
	ImageView writeLineIcon;
	ImageView writeIcon;
	
	TextView draftsLabel;
	TextView shopLabel;
	TextView bicycleLabel;
	TextView writeLabel;
	
	/**
	 * The default of 0 means no order, and onCreate skips the details request when the intent
	 * leaves it at 0.
	 */
	private int orderId = 0;
	/**
	 * onCreate overwrites this from the intent before setupListeners reads it. The fallback of 11
	 * is not one of the statuses that show the cancel or pay rows.
	 */
	private int orderStatus = 11;

	/**
	 * onClick checks these before opening the cancel dialog or starting a balance payment. Both
	 * start true, and nothing in this class sets them false.
	 */
	boolean canCancel = true;
	boolean canPay = true;
	
	/**
	 * loadOrderDetails fills this and showDishes reads it. It is cleared before each refill, so a
	 * repeated details reply does not duplicate entries.
	 */
	private List<CartItem> dishList = new ArrayList<>();
	

	
	private void bindViews(){
		backLayout = (LinearLayout)findViewById(R.id.img_back_sigmin);
		orderDetailLayout = (LinearLayout)findViewById(R.id.ly_order_detail);
		cancelOrderLayout = (RelativeLayout)findViewById(R.id.rl_cancel_order);
		balancePaymentLayout = (RelativeLayout)findViewById(R.id.rl_balance_payment);

		totalsText = (TextView)findViewById(R.id.tv_totals);
		totalsToText = (TextView)findViewById(R.id.tv_totals_to);
		paymentMethodText = (TextView)findViewById(R.id.tv_payment_method);
		commodityNameText = (TextView)findViewById(R.id.tv_commodity_name);
		phoneText = (TextView)findViewById(R.id.tv_phone);
		addressText = (TextView)findViewById(R.id.tv_address);
		paymentMethodToText = (TextView)findViewById(R.id.tv_payment_method_to);
		orderIdText = (TextView)findViewById(R.id.tv_order_id);
		
		draftsIcon = (ImageView)findViewById(R.id.iv_ic_drafts);
		shopLineIcon = (ImageView)findViewById(R.id.iv_ic_shop_line);
		shopIcon = (ImageView)findViewById(R.id.iv_ic_shop);
		bicycleLineIcon = (ImageView)findViewById(R.id.iv_ic_bicycle_line);
		bicycleIcon = (ImageView)findViewById(R.id.iv_ic_bicycle);
		writeLineIcon = (ImageView)findViewById(R.id.iv_ic_write_line);
		writeIcon = (ImageView)findViewById(R.id.iv_ic_write);
		
		draftsLabel = (TextView)findViewById(R.id.tv_ic_drafts);
		shopLabel = (TextView)findViewById(R.id.tv_ic_shop);
		bicycleLabel = (TextView)findViewById(R.id.tv_ic_bicycle);
		writeLabel = (TextView)findViewById(R.id.tv_ic_write);
		
		noCancelText = (TextView)findViewById(R.id.tv_no_cancel);
		balancePaymentNoText = (TextView)findViewById(R.id.tv_balance_payment_no);
	}
	
	private void setupListeners(){
		backLayout.setOnClickListener(this);
		
		// Cancel is offered for statuses 0, 100, 101 and 103, and balance payment only for 100 and
		// 103. For example, status 101 shows the cancel row but not the pay row. Listeners go only
		// on rows made visible here, so this must run after orderStatus has been read from the
		// intent.
		if(orderStatus == 0 || orderStatus == 100 || orderStatus == 101 || orderStatus == 103){
			cancelOrderLayout.setVisibility(View.VISIBLE);
			cancelOrderLayout.setOnClickListener(this);
		}
		if(orderStatus == 100 || orderStatus == 103){
			balancePaymentLayout.setVisibility(View.VISIBLE);
			balancePaymentLayout.setOnClickListener(this);
		}
	}
	
	private void submitBalancePayment(){
		AccountApi api = new AccountApi();
		// Sends the order id with the stored session token. The reply is dealt with later through
		// the callback object, not here.
		api.payWithBalance(orderId, sessionHelper.getToken(), new OrderDetailsPaymentCallback(this));
	}

	/**
	 * Only the first element of orders is read, so an empty array throws a JSONException, which is
	 * caught and logged and posts no message. The address and dishes fields arrive as strings and
	 * are parsed a second time.
	 */
	final void loadOrderDetails(String result){
		Log.d("TAG", result);
		try {
			String msg  = new JSONObject(result).getString("msg");
			if(msg.equals("Success")){
				JSONArray orders = new JSONObject(result).getJSONArray("orders");
				JSONObject objOrders = (JSONObject)orders.get(0);
				
				int status = objOrders.getInt("status");
				int restaurant_id = objOrders.getInt("restaurant_id");
				int mode_payment = objOrders.getInt("mode_payment");
				int total = objOrders.getInt("total");
				int amount = objOrders.getInt("amount");
				
				String address = objOrders.getString("address");
				JSONObject objAddress = new JSONObject(address);
				int address_id = objAddress.getInt("address_id");
				int gender = objAddress.getInt("gender");
				String consignee = objAddress.getString("consignee");
				String address_name = objAddress.getString("address_name");
				String address_text = objAddress.getString("address");
				String tel = objAddress.getString("tel");

				dishList.clear();
				
				String dishes = objOrders.getString("dishes");
				// The dishes string is wrapped in an object so that getJSONArray can read it:
				// [{"dish_id":4,...}] becomes {"dishes":[{"dish_id":4,...}]}.
				String dishesList = "{\"dishes\":" + dishes + "}";
				JSONArray jsonArray = new JSONObject(dishesList).getJSONArray("dishes");
				for(int j = 0; j<jsonArray.length(); j++){
					JSONObject objDishes = (JSONObject)jsonArray.get(j);
					int dishId = objDishes.getInt("dish_id");
					int number = objDishes.getInt("number");
					String commodityName = objDishes.getString("commodity_name");
					String price = objDishes.getString("price");
					
					CartItem cartItem = new CartItem();
					// setDishId takes a string, so dish id 4 is stored as "4".
					cartItem.setDishId("" + dishId);
					cartItem.setNumber(number);
					cartItem.setCommodityName(commodityName);
					cartItem.setPrice(price);
					
					dishList.add(cartItem);
				}
				// Code 1 marks a loaded order. Only status, payment mode, amount, consignee,
				// address text and phone travel to the handler in the bundle.
				Message message = new Message();
				Bundle bundle = new Bundle();
				
				bundle.putInt("status", status);
				bundle.putInt("mode_payment", mode_payment);
				bundle.putInt("amount", amount);
				bundle.putString("consignee", consignee);
				bundle.putString("address", address_text);
				bundle.putString("tel", tel);
				
				message.what = 1;
				message.setData(bundle);
				handler.sendMessage(message);
			}else if(msg.equals("操作被拒绝，非法的登录令牌")){
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void requestCancelOrder(){
		AccountApi api = new AccountApi();
		api.cancelOrder(orderId, sessionHelper.getToken(), new OrderDetailsCancelCallback(this));
	}
	
	private void requestOrderDetails(){
		RestaurantApi api = new RestaurantApi();
		api.getOrderDetails(orderId, sessionHelper.getToken(), new OrderDetailsRefreshCallback(this));
	}
	
	/**
	 * Each dish row is inflated with attachToRoot false and then added explicitly, so it gets
	 * orderDetailLayout's layout params. Rows are appended to whatever the layout already holds.
	 */
	final void showDishes(){
		if(dishList.size()>0){
			for(int i = 0; i< dishList.size(); i++){
				View commodityItem = inflater.inflate(R.layout.order_list_item, orderDetailLayout, false);
				TextView commodityNameText = (TextView)commodityItem.findViewById(R.id.tv_comm_name);
				TextView commodityNumberText = (TextView)commodityItem.findViewById(R.id.tv_number);
				TextView commodityPriceText = (TextView)commodityItem.findViewById(R.id.tv_price);
			    	
				commodityNameText.setText(dishList.get(i).getCommodityName());
				// For a dish with number 3 and price "12.5", the row shows "x  3" and "¥ 12.5".
				commodityNumberText.setText("x  " + dishList.get(i).getNumber());
				commodityPriceText.setText("¥ " + dishList.get(i).getPrice());
			    	
				orderDetailLayout.addView(commodityItem);
			}
		}
	}
	
	//取消订单确认对话框
	private void showCancelConfirmDialog(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("确认取消这个订单？");
		// The dialog sends nothing itself. Each button delegates to a listener object that is
		// given this activity.
		dialogBuilder.setPositiveButton("确定", new OrderDetailsConfirmClickListener(this));
		dialogBuilder.setNegativeButton("取消", new OrderDetailsDismissListener(this));
		AlertDialog cancelOrderDialog = dialogBuilder.create();
		cancelOrderDialog.show();
	}
	
	/**
	 * If the err field is absent, getString throws and the reply posts nothing. Success posts 5,
	 * the invalid-token reply posts 2, and anything else posts 6.
	 */
	public void handlePaymentResult(String result){
		Log.d("TAG", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.getString("err");
			String msg = jsonObject.getString("msg");
			
			Message message = new Message();
			if(msg.equals("Success")){
				message.what = 5;
			}else if(msg.equals("操作被拒绝，非法的登录令牌")){
				message.what = 2;
			}else{
				message.what = 6;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Works like handlePaymentResult but with its own codes: 3 for success, 2 for an invalid token
	 * and 4 otherwise. Because the codes differ from the payment ones, one handler can tell the
	 * two replies apart.
	 */
	public void handleCancelResult(String result){
		Log.d("TAG", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.getString("err");
			String msg = jsonObject.getString("msg");
			
			Message message = new Message();
			if(msg.equals("Success")){
				message.what = 3;
			}else if(msg.equals("操作被拒绝，非法的登录令牌")){
				message.what = 2;
			}else{
				message.what = 4;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_sigmin:
			finish();
			break;
		case R.id.rl_cancel_order:
			if(canCancel){
				showCancelConfirmDialog();
			}
			break;
		case R.id.rl_balance_payment:
			if(canPay){
				submitBalancePayment();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		context = this;
		inflater = LayoutInflater.from(context);
		sessionHelper = new UserInfoReader(context);
		Intent intent = getIntent();
		// When the extras are missing, the status falls back to 11 and the order id to 0.
		orderStatus = intent.getIntExtra("orderstatus", 11);
		orderId = intent.getIntExtra("order_id", 0);
		String snNumber = intent.getStringExtra("sn_number");
		
		bindViews();
		// Must run after bindViews, because it uses the bound layouts, and after the extras are
		// read, because it tests orderStatus.
		setupListeners();
		// snNumber goes only to the handler; this class has no other use for it.
		handler = new Handler(new OrderDetailsHandler(this, snNumber));
		
		//请求订单详情
		if(orderId!=0){
			requestOrderDetails();
		}
	}
}
