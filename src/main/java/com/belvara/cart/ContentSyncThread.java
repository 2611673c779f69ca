/*
 * Runs on its own thread to start the ads request and then the categories request. Each reply
 * comes back through a small callback object that calls into this instance. Each handler parses
 * the JSON and, only when msg equals "Success", clears the matching table and refills it from the
 * reply's array. It then posts a Message to the Handler given at construction, which carries the
 * outcome back to the code that owns that Handler.
 */
package com.belvara.cart;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvara.api.RestaurantApi;
import com.belvara.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches ads and categories in turn and reports through the handler: 6 for ads loaded, 7 for
 * categories loaded, 5 when the categories request fails or its reply does not parse.
 */
public class ContentSyncThread extends Thread {

	/**
	 * The shared LocalDatabase singleton, so rows written here are the same rows other readers of
	 * that instance see.
	 */
	private LocalDatabase database = null;
	private RestaurantApi api = null;
	// 处理结果通过handler异步传递
	private Handler handler;

	public ContentSyncThread(Context context, Handler handler) {
		super();
		this.handler = handler;
		// 获取一个实例
		database = LocalDatabase.getInstance(context);
		// 获取网络处理对象
		api = new RestaurantApi();

	}

	/**
	 * 线程执行的方法
	 */
	@Override
	public void run() {
		this.requestAds();
		this.requestCategories();
		super.run();
	}

	private void requestAds() {
		RestaurantApi api = new RestaurantApi();
		api.getAds(new AdsCallback(this));
	}

	private void requestCategories() {
		api.getCategories(new CategoriesCallback(this));
	}

	public void handleAdsResponse(String results) {

		try {
			JSONObject businessJson = new JSONObject(results);
			String responseStatus = businessJson.getString("msg");

			Message message = new Message();

			// equals is case-sensitive, so only the exact text "Success" counts; Message.what
			// defaults to 0, so any other msg still posts a message, with what 0.
			if (responseStatus.equals("Success")) {
				database.clearAdvertisements();
				// The reply is parsed a second time only to pull the ads array; a missing ads key
				// throws after the table is already cleared, and the catch below only prints it,
				// so no message is sent.
				JSONArray adsJson = new JSONObject(results)
						.getJSONArray("ads");
				// The loop runs from the last element down, so with three ads the rows are
				// inserted for indices 2, 1, 0 in that order.
				for (int i = adsJson.length() - 1; i >= 0; --i) {
					JSONObject adJson = (JSONObject) adsJson.get(i);
					String imageUrl = adJson.getString("image_url");
					int dishId = adJson.getInt("id");

					Category advertisement = new Category();
					advertisement.setId(dishId);
					advertisement.setName(imageUrl);
					database.insertAdvertisement(advertisement);
				}

				message.what = 6;
			}

			handler.sendMessage(message);

		} catch (JSONException jsonError) {
			jsonError.printStackTrace();
		}
	}

	public void handleCategoriesResponse(String results) {
		try {
			JSONObject businessJson = new JSONObject(results);
			String responseStatus = businessJson.getString("msg");

			Message message = new Message();

			if (responseStatus.equals("Success")) {
				// Labels are cleared before parsing, so a JSON error midway leaves only some
				// categories stored; it is reported as 5.
				database.clearLabels();
				JSONArray categoriesJson = new JSONObject(results)
						.getJSONArray("categories");

				// As with ads, categories are inserted from the end of the array back to index 0.
				for (int i = categoriesJson.length() - 1; i >= 0; --i) {
					JSONObject categoryJson = (JSONObject) categoriesJson.get(i);
					String categoryName = categoryJson.getString("name");
					int categoryId = categoryJson.getInt("id");
					Category category = new Category();
					category.setId(categoryId);
					category.setName(categoryName);
					database.insertLabel(category);
				}

				// 成功加载
				message.what = 7;

			} else {
				message.what = 5;
			}

			handler.sendMessage(message);

		} catch (JSONException jsonError) {
			jsonError.printStackTrace();
			handler.sendEmptyMessage(5);
		}
	}
}
