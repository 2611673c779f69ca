/*
 * Stand-in for the location SDK: a point of interest near a reported location. Here it holds a
 * name that the platform Geocoder gave for the reported position.
 */
package com.baidu.location;

public class Poi {
	private final String name;

	Poi(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
