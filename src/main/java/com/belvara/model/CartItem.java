/*
 * Holds one shopping-cart row as LocalDatabase writes and reads it: restaurant id, dish id and
 * price as strings to match the text columns, plus a quantity.
 */
package com.belvara.model;

public class CartItem {
	private String restaurantId;
	// DISH_ID:商品id
	private String dishId;
	// COMMODITY_NAME:商品名称
	private String commodityName;
	// PRICE:商品价格
	private String price;
	// 数量
	private int number;

	public String getRestaurantId() {
		return restaurantId;
	}

	/**
	 * Any int is accepted as given; insertCartItem stores it and getCartNumber later returns it
	 * unchanged.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public void setRestaurantId(String restaurantId) {
		this.restaurantId = restaurantId;
	}

	public String getDishId() {
		return dishId;
	}

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public int getNumber() {
		return number;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

}
