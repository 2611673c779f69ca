/*
 * Wraps the app's SQLite tables behind one shared object. Insert, update and delete methods write
 * through the writable handle, read methods turn cursor rows into model objects, and clear methods
 * empty a whole table only after hasTable finds it. The sync threads call a clear or delete method
 * first and then insert row by row, while other code reads the same tables back. Every read opens
 * a cursor, walks it with moveToNext, and closes it before returning its list or value.
 */
package com.belvara.cart;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvara.model.CartItem;
import com.belvara.model.Category;
import com.belvara.model.Dish;
import com.belvara.model.FindShop;

import java.util.ArrayList;
import java.util.List;

public class LocalDatabase {
	/**
	 * Set on the first getInstance call and returned from then on.
	 */
	public static LocalDatabase instance = null;
	private DishDbHelper dbHelper = null;
	// 写表
	SQLiteDatabase writableDb;

	SQLiteDatabase readableDb;

	private LocalDatabase(Context context) {

		// The helper is itself a singleton, so every LocalDatabase call reaches the same
		// youmi_dishes.db file.
		dbHelper = DishDbHelper.getInstance(context);

		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}

	/**
	 * 获取单例
	 */
	public static LocalDatabase getInstance(Context context) {
		// The first Context passed decides which database is opened; later calls return the stored
		// instance and leave their Context unused.
		if (instance == null)
			instance = new LocalDatabase(context);

		return instance;
	}

	/**
	 * 清除标签信息
	 */
	public void clearLabels() {
		// Checking first turns clearing a missing table into a no-op instead of an SQL error.
		if (this.hasTable("label_info")) {
			dbHelper.clearLabelInfo();

		}
	}
	
	/**
	 * Values bind to the ? marks by position, so each array entry lands in the column at the same
	 * place in the column list.
	 */
	public synchronized void insertFindShop(FindShop shop){
		writableDb.execSQL(
                "insert into find_info(" +
                        "id,starttime,endtime,is_takeout,status," +
                        "shop_name,address,out_price," +
                        "radius,distance,tel) " +
                        "values(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{
                        shop.getId(),
                        shop.getStartTime(),
                        shop.getEndTime(),
                        shop.getTakeout(),
                        shop.getDistance(),
                        shop.getShopName(),
                        shop.getAddress(),
                        shop.getOutPrice(),
                        shop.getRadius(),
                        shop.getStatus(),
                        shop.getTel()
                }
        );
	}

	/**
	 * 插入餐品信息
	 */
	
	public synchronized void insertDish(Dish dish) {
		// The eight values bind in array order; label is stored so that deleteDishesByLabel and
		// getDishesByLabel can find the row later.
		writableDb.execSQL(
				"insert into dishes_info("
						+ "dish_id,is_setmeal,"
						+ "praise_number,price,"
						+ "commodity_name,image_url,"
						+ "thumb_url,label) values("
						+ "?,?,?,?,?,?,?,?)",
				new Object[] { dish.getDishId(), dish.getIsSetmeal(),
						dish.getPraiseNumber(), dish.getPrice(),
						dish.getCommodityName(), dish.getImageUrl(),
						dish.getThumbUrl(), dish.getLabel() });
	}

	// 广告借用Category保存，name为图片url
	public synchronized void insertAdvertisement(Category advertisement) {
		writableDb.execSQL(
				"insert into advertisement_info(id,image_url) "
						+ "values(?,?)",
				new Object[] { advertisement.getId(), advertisement.getName() });
	}

	// 添加入购物车表
	public synchronized void insertCartItem(CartItem dish) {
		// No lookup runs before the insert, so adding a name already in the cart makes a second
		// row, which removeCartItem and updateCartNumber then both match by name.
		writableDb.execSQL(
				"insert into shopping_cart(restaurant_id,"
						+ "dish_id,commodity_name,price,number) "
						+ "values(?,?,?,?,?)",
				new Object[] { dish.getRestaurantId(), dish.getDishId(),
						dish.getCommodityName(), dish.getPrice(),
						dish.getNumber() });
	}

	// commodity_name 菜品名字
	public synchronized void removeCartItem(String dishName) {
		// Deletes every row with that name, so duplicates go together; a name not in the cart
		// changes nothing.
		writableDb
				.execSQL(
						"delete from shopping_cart "
								+ "where commodity_name = ?",
						new Object[] { dishName });
	}

	/**
	 * Updates all rows with this name; when none match, no row is created, so the count is dropped
	 * unless insertCartItem ran first.
	 */
	public synchronized void updateCartNumber(String commodityName, int number) {
		String sql = "UPDATE shopping_cart SET "
				+ "number = ?"
						+ " WHERE commodity_name = ?";
		writableDb.execSQL(sql, new Object[] { number, commodityName });
	}

	// 清空广告
	public void clearAdvertisements() {
		if (this.hasTable("advertisement_info")) {
			dbHelper.clearAdvertisementInfo();
		}
	}

	// 插入label，id和label的名字
	public synchronized void insertLabel(Category category) {
		writableDb.execSQL(
				"insert into label_info(id,name) "
						+ "values(?,?)",
				new Object[] { category.getId(), category.getName() });
	}

	// 删除标签对应的菜品
	public synchronized void deleteDishesByLabel(String label) {
		// Removes only this label's rows and leaves other labels' dishes in place, so one category
		// can be refreshed alone.
		writableDb.execSQL(
				"delete from dishes_info where label = ?",
				new Object[] { label });
	}

	/**
	 * 获取菜品在购物车中数量，不在购物车中时返回1
	 */
	public int getCartNumber(String commodityName) {
		// Stays 1 when no row matches; with several matching rows, the loop keeps the last one
		// read.
		int number = 1;
		Cursor cursor = readableDb.rawQuery(
				"select number from shopping_cart "
						+ "where commodity_name = ?",
				new String[] { commodityName });
		while (cursor.moveToNext()) {
			number = cursor.getInt(cursor.getColumnIndex("number"));
		}
		cursor.close();
		return number;
	}

	// 清空购物车
	public void clearShoppingCart() {
		if (this.hasTable("shopping_cart")) {
			dbHelper.clearShoppingCart();
		}
	}

	/**
	 * 查询菜品是否已经在购物车中
	 * 
	 * @param dishName
	 *            菜品名字
	 */
	public Boolean isInCart(String dishName) {
		Cursor cursor = readableDb.rawQuery(
				"select * from shopping_cart "
						+ "where commodity_name = ?",
				new String[] { dishName });
		// True as soon as one matching row exists; rows are not counted.
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

	// 清空外卖店家
	public void clearFindShops() {
		if (this.hasTable("find_info")) {
			dbHelper.clearFindInfo();
		}
	}

	/*
	 * 返回所有外卖的信息
	 */
	public List<FindShop> getFindShops() {
		List<FindShop> allFindShops = new ArrayList<FindShop>();
		Cursor cursor = readableDb.rawQuery(
				"select * from find_info ", null);

		// Each field is read by column name, so the column order of select * does not matter.
		while (cursor.moveToNext()) {
			FindShop shop = new FindShop();
			shop.setShopName(cursor.getString(cursor
					.getColumnIndex("shop_name")));
			shop.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			shop.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			shop.setOutPrice(cursor.getInt(cursor.getColumnIndex("out_price")));
			shop.setRadius(cursor.getInt(cursor.getColumnIndex("radius")));
			shop.setStatus(cursor.getInt(cursor.getColumnIndex("distance")));
			shop.setId(cursor.getInt(cursor.getColumnIndex("id")));
			shop.setStartTime(cursor.getInt(cursor.getColumnIndex("starttime")));
			shop.setEndTime(cursor.getInt(cursor.getColumnIndex("endtime")));
			shop.setTakeout(cursor.getInt(cursor.getColumnIndex("is_takeout")));
			shop.setDistance(cursor.getInt(cursor.getColumnIndex("status")));
			allFindShops.add(shop);
		}
		cursor.close();
		return allFindShops;
	}

	// 根据label返回相应的dishes
	public List<Dish> getDishesByLabel(String label) {
		// label = ? compares exactly, so a label that differs in case or spacing returns an empty
		// list.
		List<Dish> dishes = new ArrayList<Dish>();
		Cursor cursor = readableDb.rawQuery(
				"select * from dishes_info where label = ?",
				new String[] { label });
		while (cursor.moveToNext()) {
			Dish dish = new Dish();
			dish.setLabel(cursor.getString(cursor.getColumnIndex("label")));
			dish.setDishId(cursor.getInt(cursor.getColumnIndex("dish_id")));
			dish.setIsSetmeal(cursor.getInt(cursor.getColumnIndex("is_setmeal")));
			dish.setPraiseNumber(cursor.getInt(cursor
					.getColumnIndex("praise_number")));
			dish.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			dish.setCommodityName(cursor.getString(cursor
					.getColumnIndex("commodity_name")));
			dish.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
			dish.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumb_url")));
			dishes.add(dish);
		}
		cursor.close();
		return dishes;
	}

	/**
	 * 获取购物车信息
	 */
	public List<CartItem> getCartItems() {
		List<CartItem> cartItems = new ArrayList<CartItem>();
		Cursor cursor = readableDb.rawQuery(
				"select * from shopping_cart ", null);
		while (cursor.moveToNext()) {
			CartItem cartItem = new CartItem();
			cartItem.setRestaurantId(cursor.getString(cursor
					.getColumnIndex("restaurant_id")));
			cartItem.setDishId(cursor.getString(cursor.getColumnIndex("dish_id")));
			cartItem.setCommodityName(cursor.getString(cursor
					.getColumnIndex("commodity_name")));
			cartItem.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			cartItem.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
			cartItems.add(cartItem);
		}
		cursor.close();
		return cartItems;
	}

	/**
	 * 判断表是否存在
	 */
	public boolean hasTable(String tableName) {

		// Stays false when the name is null, when the query throws, or when no table has that
		// name.
		boolean hasTable = false;

		try {
			if (null != tableName) {
				// Trimming lets a name passed with spaces, such as " label_info ", still match.
				tableName = tableName.trim();

				// sqlite_master is SQLite's catalog of schema objects; counting rows of type table
				// with this name gives 1 when the table exists and 0 when it does not.
				String sql = "select count(*) as c from sqlite_master where type ='table'"
						+ " and name = ? ";

				Cursor cursor = readableDb.rawQuery(sql, new String[] { tableName });

				// A count(*) query always returns one row, so hasNext is true whenever the query
				// ran.
				boolean hasNext = cursor.moveToNext();

				if (hasNext) {

					int tableCounts = cursor.getInt(0);

					if (tableCounts > 0) {

						hasTable = true;
					}

				}
				cursor.close();
			}

		} catch (Exception e) {

			// 查询失败时视为表不存在

		}

		return hasTable;

	}

	/**
	 * 获取广告url
	 */
	public ArrayList<String> getAdvertisementImages() {
		// Only the url column is read, so the stored id is not returned.
		ArrayList<String> results = new ArrayList<String>();

		Cursor cursor = readableDb
				.rawQuery(
						"select image_url from advertisement_info ", null);

		while (cursor.moveToNext()) {
			String imageUrl = cursor.getString(cursor
					.getColumnIndex("image_url"));
			results.add(imageUrl);
		}
		cursor.close();
		return results;
	}

	/**
	 * 获取标签信息
	 */
	public List<Category> getLabels() {
		List<Category> labels = new ArrayList<Category>();

		Cursor cursor = readableDb
				.rawQuery("select * from label_info ", null);

		while (cursor.moveToNext()) {
			Category category = new Category();
			category.setId(cursor.getInt(cursor.getColumnIndex("id")));
			category.setName(cursor.getString(cursor.getColumnIndex("name")));
			labels.add(category);
		}
		cursor.close();
		return labels;
	}

}
