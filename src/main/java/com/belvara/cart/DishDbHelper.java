/*
 * Defines the local SQLite file with five tables and hands out one shared helper: getInstance
 * builds it on first use, onCreate makes the tables the first time the file is opened, and
 * onUpgrade drops and rebuilds all of them when the version passed to the constructor rises. Each
 * clear method empties one table with DELETE and keeps its schema, and LocalDatabase checks that
 * the table exists before calling any of them.
 */
package com.belvara.cart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商品数据库帮助类。
 * 包括 dishes_info、label_info、advertisement_info、shopping_cart、find_info 表
 */
public class DishDbHelper extends SQLiteOpenHelper {

	public DishDbHelper(Context context) {
		// Version 1 with no cursor factory; raising this number makes the next open run onUpgrade,
		// which erases every stored row in all five tables.
		super(context, "youmi_dishes.db", null, 1);

	}

	/**
	 * Holds the first helper built; later getInstance calls return it and do not use the Context
	 * they are given.
	 */
	private static DishDbHelper instance = null;

	/**
	 * 获取数据库帮助实例
	 */
	public static DishDbHelper getInstance(Context context) {
		if (instance == null)
			instance = new DishDbHelper(context);
		return instance;
	}

	/**
	 * 清空标签表
	 */
	public void clearLabelInfo() {
		// DELETE without WHERE removes all rows but keeps the table, and because _id uses
		// AUTOINCREMENT, new ids keep counting up from the old highest instead of restarting at 1.
		getWritableDatabase().execSQL("DELETE FROM " + "label_info");
	}

	/**
	 * 清空广告表
	 */
	public void clearAdvertisementInfo() {
		getWritableDatabase().execSQL(
				"DELETE FROM " + "advertisement_info");
	}

	/**
	 * 清空购物车表
	 */
	public void clearShoppingCart() {
		getWritableDatabase().execSQL("DELETE FROM " + "shopping_cart");
	}

	/**
	 * 删除外卖店家的信息
	 */
	public void clearFindInfo() {
		getWritableDatabase().execSQL("DELETE FROM " + "find_info");
	}

	/*
	 * 创建各表，_id 为自增主键
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/*
		 * 菜品: dish_id,is_setmeal,点赞数,价格,菜名,图片地址,缩略图地址,标签
		 */
		db.execSQL("create table dishes_info(_id integer primary key autoincrement,"
				+ "dish_id integer,"
				+ "is_setmeal integer,"
				+ "praise_number integer,"
				+ "price text,"
				+ "commodity_name text,"
				+ "image_url text,"
				+ "thumb_url text,"
				+ "label text)");

		/*
		 * 标签，id,名字
		 */
		db.execSQL("create table label_info(_id integer primary key autoincrement,"
				+ "id integer," + "name text)");

		/*
		 * 广告，id,图片的url
		 */

		db.execSQL("create table advertisement_info(_id integer primary key autoincrement,"
				+ "id integer," + "image_url text)");

		/*
		 * 购物车
		 */
		db.execSQL("create table shopping_cart(_id integer primary key autoincrement,"
				+ "restaurant_id text,"
				+ "dish_id text,"
				+ "commodity_name text,"
				+ "price text,"
				+ "number integer)");

		/*
		 * 外卖信息
		 */
		db.execSQL("create table find_info(_id integer primary key autoincrement,"
				+ "id integer,"
				+ "starttime integer,"
				+ "endtime integer,"
				+ "is_takeout integer,"
				+ "status integer,"
				+ "shop_name text,"
				+ "address text,"
				+ "out_price integer,"
				+ "radius integer,"
				+ "distance integer," + "tel text)");
	}

	/*
	 * 丢弃原来的各表并重新创建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// "if exists" lets the upgrade run even when a table was never created, instead of failing
		// on the first missing one.
		db.execSQL("drop table if exists dishes_info");
		db.execSQL("drop table if exists label_info");
		db.execSQL("drop table if exists advertisement_info");
		db.execSQL("drop table if exists shopping_cart");
		db.execSQL("drop table if exists find_info");

		// These statements must stay identical to those in onCreate, or a fresh install and an
		// upgraded install would end up with different columns.
		db.execSQL("create table dishes_info(_id integer primary key autoincrement,"
				+ "dish_id integer,"
				+ "is_setmeal integer,"
				+ "praise_number integer,"
				+ "price text,"
				+ "commodity_name text,"
				+ "image_url text,"
				+ "thumb_url text,"
				+ "label text)");

		db.execSQL("create table label_info(_id integer primary key autoincrement,"
				+ "id integer," + "name text)");

		db.execSQL("create table advertisement_info(_id integer primary key autoincrement,"
				+ "id integer," + "image_url text)");

		db.execSQL("create table shopping_cart(_id integer primary key autoincrement,"
				+ "restaurant_id text,"
				+ "dish_id text,"
				+ "commodity_name text,"
				+ "price text,"
				+ "number integer)");

		db.execSQL("create table find_info(_id integer primary key autoincrement,"
				+ "id integer,"
				+ "starttime integer,"
				+ "endtime integer,"
				+ "is_takeout integer,"
				+ "status integer,"
				+ "shop_name text,"
				+ "address text,"
				+ "out_price integer,"
				+ "radius integer,"
				+ "distance integer," + "tel text)");
	}

}
