/*
 * Stand-in for the location SDK: the listener interface. LocationClient calls it on the main
 * thread with each location report.
 */
package com.baidu.location;

public interface BDLocationListener {
	/*
	 * a location report has arrived
	 * @param location the result; getLocType() tells success from failure
	 */
	public void onReceiveLocation(BDLocation location);
}
