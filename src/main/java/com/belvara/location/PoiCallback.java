package com.belvara.location;

import java.util.List;

/*
 * receives the points of interest near the current location
 */
public interface PoiCallback {
	/*
	 * pois have updated
	 * @param pois the names of the pois that have updated
	 */
	public void onPoisReceived(List<String> pois); 
}
