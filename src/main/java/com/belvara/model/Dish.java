/*
 * Carries one dish between the server reply and the dishes_info table, each field mapping to a
 * column. Label ties the dish to the category it was fetched under, so that deleteDishesByLabel
 * and getDishesByLabel can select it.
 */
package com.belvara.model;

public class Dish {
	// DISH_ID:商品id
	private int dishId;
	// PRAISE_NUMBER:商品赞的个数
	private int praiseNumber;
	// COMMODITY_NAME:商品名称
	private String commodityName;
	// PRICE:商品价格
	private String price;
	// 图片url
	private String imageUrl;
	// 缩略图url
	private String thumbUrl;
	// 是否是套餐
	private int isSetmeal;
	// 标签名字
	private String label;

	public int getDishId() {
		return dishId;
	}

	/**
	 * Price stays text exactly as received, with no numeric parsing here or in the table.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public void setDishId(int dishId) {
		this.dishId = dishId;
	}

	public int getPraiseNumber() {
		return praiseNumber;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setPraiseNumber(int praiseNumber) {
		this.praiseNumber = praiseNumber;
	}

	public String getPrice() {
		return price;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsSetmeal(int isSetmeal) {
		this.isSetmeal = isSetmeal;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The label must match byte for byte, because the table is searched with label = ?, which
	 * compares case-sensitively for ASCII letters.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getLabel() {
		return label;
	}

	public int getIsSetmeal() {
		return isSetmeal;
	}

}
