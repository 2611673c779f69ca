/*
 * Holds an id and a name; ContentSyncThread fills it both for categories and for ads.
 */
package com.belvara.model;

/*
 * 餐品类别,比如推荐，睡觉的时候吃等
 */
public class Category {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
