/*
 * Stand-in for the location SDK: the options of a LocationClient. LocationClient reads the scan
 * span, the GPS flag and the address, description and POI flags; the mode, coordinate type and
 * notify flag are taken and ignored (positions stay in the platform's coordinates).
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		//GPS and network positions
		Hight_Accuracy
	}

	//milliseconds between reports; 0 means a single report
	int scanSpan;
	boolean isNeedAddress;
	boolean openGps;
	boolean isNeedLocationDescribe;
	boolean isNeedLocationPoiList;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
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
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
		this.isNeedLocationDescribe = isNeedLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
		this.isNeedLocationPoiList = isNeedLocationPoiList;
	}
}
