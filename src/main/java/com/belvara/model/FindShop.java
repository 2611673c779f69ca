/*
 * Holds one takeout shop's record for the find_info table, written by LocalDatabase.insertFindShop
 * and rebuilt by getFindShops. Strings start empty and numbers start at zero, so a shop whose
 * fields were never set gives empty text and zeros rather than null. Only a setter given null can
 * make a string null. Every accessor stores or returns its value with no checks.
 */
package com.belvara.model;

public class FindShop {
	private int id = 0;
	private String shopName = "";
	private String address = "";
	private String tel = "";
	/**
	 * Start and end times are plain ints with no unit checked here; they pass unchanged into the
	 * integer columns starttime and endtime.
	 */
	private int startTime = 0;
	private int endTime = 0;
	private int takeout = 0;// 外卖标记
	private int status = 0;
	private int distance = 0;
	private int radius = 0;
	private int outPrice = 0;

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public String getAddress() {
		return address;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	public void setTakeout(int takeout) {
		this.takeout = takeout;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTakeout() {
		return takeout;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getDistance() {
		return distance;
	}

	public void setOutPrice(int outPrice) {
		this.outPrice = outPrice;
	}

	public int getStatus() {
		return status;
	}

	public int getRadius() {
		return radius;
	}

	public int getOutPrice() {
		return outPrice;
	}
}
