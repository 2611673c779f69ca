/*
 * Plain holder for one shop's id, name, score, address, phone, logo and distance; each value is
 * set and read back unchanged, with no validation.
 */
package com.belvara.model;

/*
 * 店铺信息
 */
public class Restaurant {
	private int id;
	private String name;
	/**
	 * Fields start at Java defaults, 0 for the ints and null for the strings, until a setter runs.
	 */
	private int score;
	private String address;
	private String tel;
	private String logo;
	private int distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getScore() {
		return score;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTel() {
		return tel;
	}

	public String getLogo() {
		return logo;
	}

	public int getDistance() {
		return distance;
	}

}
