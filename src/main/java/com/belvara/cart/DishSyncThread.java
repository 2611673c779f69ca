package com.belvara.cart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvara.api.RestaurantApi;
import com.belvara.model.Dish;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches dishes for one label and category, replaces the stored dishes under that label, and
 * reports 4 with the label on success or 5 on failure, also when the reply does not parse.
 */
public class DishSyncThread extends Thread {


	private RestaurantApi api = null;
	private Handler handler;
	private String label;
	private int categoryId;
	private LocalDatabase db = null;

	public DishSyncThread(Context applicationContext, Handler handler,
			String label, int categoryId) {
		super();
		this.handler = handler;
		this.label = label;
		this.categoryId = categoryId;
		this.api = new RestaurantApi();
		this.db = LocalDatabase.getInstance(applicationContext);
	}



	@Override
	public void run() {
		this.requestDishes();
		super.run();
	}

	private void requestDishes() {
		api.getDishes(label, categoryId, new DishSyncCallback(this));
	}

	/**
	 * The label used is the one handed back by the callback, not the field, so the rows are stored
	 * under whatever label the reply carries.
	 */
	public void handleDishesResponse(String results, String label) {

		try {
			JSONObject businessJson = new JSONObject(results);
			String responseStatus = businessJson.getString("msg");

			if (responseStatus.equals("Success")) {
				// Dishes for this label are deleted before parsing; a JSON error midway leaves the
				// label partly filled and is reported as 5.
				db.deleteDishesByLabel(label);
				JSONArray dishesJson = new JSONObject(results)
						.getJSONArray("dishes");
				// Items are inserted in reply order, and each one is written as its own statement.
				for (int i = 0; i < dishesJson.length(); ++i) {
					JSONObject dishJson = (JSONObject) dishesJson.get(i);
					int dishId = dishJson.getInt("dish_id");
					int praise = dishJson.getInt("praise_number");
					int isSetmeal = dishJson.getInt("is_setmeal");
					String name = dishJson.getString("commodity_name");
					String price = dishJson.getString("price");
					String imageUrl = dishJson.getString("image_url");
					String thumbUrl = dishJson.getString("thumb_url");

					Dish dish = new Dish();
					dish.setIsSetmeal(isSetmeal);
					dish.setLabel(label);
					dish.setDishId(dishId);
					dish.setPraiseNumber(praise);
					dish.setCommodityName(name);
					dish.setPrice(price);
					dish.setImageUrl(imageUrl);
					dish.setThumbUrl(thumbUrl);

					db.insertDish(dish);
				}
				Message message = new Message();

				Bundle data = new Bundle();
				// The label goes in the Bundle so the receiver knows which category to reload from
				// the database.
				data.putString("label", label);
				// 成功加载
				message.what = 4;
				message.setData(data);
				handler.sendMessage(message);

			} else {
				Message message = new Message();
				message.what = 5;
				handler.sendMessage(message);
			}

		} catch (JSONException jsonError) {
			jsonError.printStackTrace();
			handler.sendEmptyMessage(5);
		}
	}

}
