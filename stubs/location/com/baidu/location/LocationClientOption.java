/*
 * Stand-in for the location SDK: the options of a LocationClient. LocationClient reads the scan
 * span, the GPS flag and the address, description and POI flags; the mode, coordinate type and
 * notify flag are only kept (positions stay in the platform's coordinates).
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		//GPS and network positions
		Hight_Accuracy
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType;
	//milliseconds between reports; 0 means a single report
	int scanSpan;
	boolean isNeedAddress;
	boolean openGps;
	boolean locationNotify;
	boolean isNeedLocationDescribe;
	boolean isNeedLocationPoiList;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
		this.isNeedLocationDescribe = isNeedLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
		this.isNeedLocationPoiList = isNeedLocationPoiList;
	}
}
