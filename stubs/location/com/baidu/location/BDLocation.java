/*
 * Stand-in for the location SDK: one location report. LocationClient fills it from the position
 * Android's LocationManager knows and the names its Geocoder gives for that point.
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {
	//a position was found (the only success type this stand-in reports)
	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;
	public static final int TypeOffLineLocation = 3;
	public static final int TypeServerError = 4;
	public static final int TypeNetWorkException = 5;
	//no position is known (the failure type this stand-in reports)
	public static final int TypeCriteriaException = 6;

	int locType;
	String time;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	double altitude;
	float direction;
	String addrStr;
	//the platform gives no carrier for a position, so this stays 0 (unknown)
	int operators;
	String locationDescribe;
	List<Poi> poiList;

	public int getLocType() {
		return locType;
	}

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getOperators() {
		return operators;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}

	public List<Poi> getPoiList() {
		return poiList;
	}
}
