/*
 * Searches through RestaurantApi with the text the user enters, and runs one search at start-up
 * with a fixed keyword. handleSearchResponse builds a fresh list of FindShop objects from the
 * restaurants array and posts 1 on success or 0 otherwise to a Handler built from
 * SearchShopHandler. onCreate creates that handler before the first search, because parsed replies
 * are posted to it.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.api.RestaurantApi;
import com.belvara.belvara.R;
import com.belvara.model.FindShop;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchShop extends Activity implements View.OnClickListener {
	Context context;
	private Handler handler;
	
	private LinearLayout confirmLayout;
	private LinearLayout backLayout;
	private TextView searchText;

	ListView shopListView;
	
	List<FindShop> shops = new ArrayList<>();
	
	private void bindViews(){
		confirmLayout = (LinearLayout)findViewById(R.id.lr_confirm);
		searchText = (TextView)findViewById(R.id.tv_search);
		shopListView = (ListView)findViewById(R.id.lv_search_shop);
		backLayout = (LinearLayout)findViewById(R.id.lr_back_sigmin);
	}
	
	/**
	 * If searchDishes throws UnsupportedEncodingException, the exception is logged and no request
	 * is sent.
	 */
	private void searchShops(String keyWord){
		try {
			RestaurantApi api = new RestaurantApi();
			api.searchDishes(context, keyWord,  new SearchShopCallback(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private void setupListeners(){
		confirmLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		shopListView.setOnItemClickListener(new SearchShopItemClickListener(this));
	}
	
	/**
	 * A JSONException is logged and posts no message. If it is thrown inside the loop, shops
	 * already holds the new, partly filled list.
	 */
	final void handleSearchResponse(String result){
		try {
			JSONObject shopJsonObject = new JSONObject(result);
			String msg = shopJsonObject.getString("msg");
			Message message = new Message();
			if(msg.equals("Success")){
				// A new list, so the adapter on screen keeps the rows it shows when nothing matches.
				shops = new ArrayList<>();
				JSONArray jsonArray = new JSONObject(result).getJSONArray("restaurants");
				for(int i = 0; i< jsonArray.length(); i++){
					JSONObject objShop = (JSONObject)jsonArray.get(i);
					int id = objShop.getInt("id");
					int out_price = objShop.getInt("out_price");
					int radius = objShop.getInt("radius");
					int starttime = objShop.getInt("starttime");
					int endtime = objShop.getInt("endtime");
					int is_takeout = objShop.getInt("is_takeout");
					int status =  objShop.getInt("status");
					String shop_name = objShop.getString("shop_name");
					String address = objShop.getString("address");
					String tel = objShop.getString("tel");
					
					// distance stays 0 when the field is null, so a missing distance looks the
					// same as one under 1000.
					int distance = 0;
					if(!objShop.isNull("distance")){
						// Integer division, so 2500 gives 2 and 999 gives 0.
						distance = objShop.getInt("distance")/1000;
					}
					
					FindShop shop = new FindShop();
					shop.setId(id);
					shop.setAddress(address);
					shop.setShopName(shop_name);
					shop.setTel(tel);
					shop.setStartTime(starttime);
					shop.setEndTime(endtime);
					shop.setTakeout(is_takeout);
					shop.setOutPrice(out_price);
					shop.setRadius(radius);
					shop.setDistance(distance);
					shop.setStatus(status);
					shops.add(shop);
				}
				message.what = 1;
			}else{
				message.what = 0;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lr_back_sigmin:
			finish();
			break;
		case R.id.lr_confirm:
			String searchTitle  = String.valueOf(searchText.getText());
			// Only an exactly empty string is refused; text made only of spaces is searched as
			// typed.
			if(!searchTitle.equals("")){
				searchShops(searchTitle);
			}else{
				Toast.makeText(context, R.string.write_null, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_shop);
		context = this;
		
		bindViews();
		setupListeners();
		
		handler = new Handler(new SearchShopHandler(this));
		
		// Runs after the handler exists, since the reply is posted to it.
		searchShops("深圳");
	}
}
