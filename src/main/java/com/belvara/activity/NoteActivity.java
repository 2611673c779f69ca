/*
 * Lists the user's orders under two tabs: in progress (orderStatus 0) and history (orderStatus 1).
 * Tapping a tab restyles the tabs, sets orderStatus and calls loadOrders, and onCreate also loads
 * once at start. loadOrders sends the token and current status to getOrderList. On success,
 * handleResult replaces the orders list with the parsed entries and posts code 1; it posts 2 for
 * the invalid-token reply and 0 otherwise.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.adapter.OrderListAdapter;
import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.model.Promotion;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.TimedProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteActivity extends Activity implements View.OnClickListener{

	Context context;
	
	private LinearLayout dispatchTab;
	private LinearLayout historyTab;
	private LinearLayout backLayout;
	private TextView dispatchText;
	private TextView historyText;
	private ImageView dispatchLine;
	private ImageView historyLine;
	ImageView dispatchIcon;
	ImageView orderIcon;

	ListView orderList;	

	int orderStatus=0;			//0未完成，1，已完成
	int page=0;
	
	Handler handler;
	OrderListAdapter orderAdapter;
	List<Promotion> orders = new ArrayList<Promotion>();
	private UserInfoReader userSession;
	
	TimedProgressDialog loadingDialog=null;
	
	private void bindViews(){
		dispatchTab=(LinearLayout)findViewById(R.id.ll_dispatch);
		historyTab=(LinearLayout)findViewById(R.id.ll_histor_order);
		dispatchText=(TextView)findViewById(R.id.id_txt_dispatching);
		historyText=(TextView)findViewById(R.id.id_txt_histor_order);
		dispatchLine=(ImageView)findViewById(R.id.id_line_dispatching);
		historyLine=(ImageView)findViewById(R.id.id_line_histor_order);
		dispatchIcon=(ImageView)findViewById(R.id.id_img_dispatch);
		orderIcon=(ImageView)findViewById(R.id.id_img_order);
		orderList=(ListView)findViewById(R.id.id_notListView);
		backLayout=(LinearLayout)findViewById(R.id.img_back_sigmin);
	}
	
	private void bindListeners(){
		dispatchTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		orderList.setOnItemClickListener(new NoteItemClickListener(this));
		orderList.setOnScrollListener(new NoteScrollListener(this));
	}
	
	/**
	 * Reads orderStatus at call time, so the tab handlers set it before calling. userSession must
	 * already exist.
	 */
	final void loadOrders() {
		loadingDialog = new TimedProgressDialog(context,context.getResources().getString(R.string.being_load),10000);
		new RestaurantApi().getOrderList(userSession.getToken(),orderStatus,new NoteCallback(this));
	}
	
	
	public void handleResult(String result) {
		
		Log.d("TAG",result);
		JSONObject json;
		Promotion promotionInfo;
		try {
			json = new JSONObject(result);
			// The value is discarded, but a reply without "err" throws here and no message is
			// sent.
			json.getString("err");
			String msg = json.getString("msg");
			
			Message message = new Message();
			if(msg.equals("Success"))
			{
				// Cleared only on success, so a failed load leaves the previous entries in place.
				orders.clear();
				JSONArray array =new JSONObject(result).getJSONArray("orders");
				for(int i =0 ; i < array.length();i ++)
				{
					JSONObject  object = (JSONObject) array.get(i);
					
					// Each order's fields are stored in Promotion setters under other names:
					// order_id→id, click_like→count, status→amount, total→discount, amount→stock,
					// sn_number→title, single_time→url. Code that reads orders must use this
					// mapping. A missing key throws midway, which leaves orders partly filled and
					// posts no message.
					int orderId = object.getInt("order_id");
					int clickLike = object.getInt("click_like");
					int status = object.getInt("status");
					int total = object.getInt("total");
					int amount = object.getInt("amount");
					String sn_number = object.getString("sn_number");
					String singleTime = object.getString("single_time");
					
					promotionInfo = new Promotion();
					
					promotionInfo.setId(orderId);
					promotionInfo.setCount(clickLike);
					promotionInfo.setAmount(status);
					promotionInfo.setDiscount(total);
					promotionInfo.setStock(amount);
					promotionInfo.setTitle(sn_number);
					promotionInfo.setUrl(singleTime);
					
					orders.add(promotionInfo);
				}
				
				message.what=1;
			}
			else if(msg.equals("操作被拒绝，非法的登录令牌"))
			{
				message.what=2;
			}
			else
				message.what=0;
			
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.img_back_sigmin:
				finish();
				break;
			case R.id.ll_dispatch:
				// The chosen tab's text turns graycolor and shows its underline, while the other
				// tab turns string_black and hides its line.
				dispatchText.setTextColor(getResources().getColor(R.color.graycolor));
				historyText.setTextColor(getResources().getColor(R.color.string_black));
				dispatchLine.setVisibility(View.VISIBLE);
				historyLine.setVisibility(View.GONE);
				orderStatus = 0;
				loadOrders();
				break;
			case R.id.ll_histor_order:
				historyText.setTextColor(getResources().getColor(R.color.graycolor));
				dispatchText.setTextColor(getResources().getColor(R.color.string_black));
				historyLine.setVisibility(View.VISIBLE);
				dispatchLine.setVisibility(View.GONE);
				orderStatus = 1;
				loadOrders();
				break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_note);
		context = this;
		
		// Created before loadOrders below, which needs its token.
		userSession = new UserInfoReader(context);
		
		bindViews();
		bindListeners();
		// Set up before the first loadOrders, so a reply always has a handler to post to.
		handler = new Handler(new NoteHandler(this));
		
		
		//上来的时候加载数据
		loadOrders();
	}
}
