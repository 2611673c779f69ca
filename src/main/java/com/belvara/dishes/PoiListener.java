package com.belvara.dishes;

import android.os.Message;

import com.belvara.location.PoiCallback;

import java.util.List;

/*
 * if received the location messages
 */
class PoiListener implements PoiCallback {
	
	/*
	 * the context fragment
	 */
	final DishesFragment fragment;
	/*
	 * a flag whether to show up the location selected windows
	 */
	final boolean showPopup;

    /*
     * constructor
     * @param fragment the context fragment
     * @param showPopup whether to show the location popup
     */
	PoiListener(DishesFragment fragment, boolean showPopup){
		this.fragment = fragment;
		this.showPopup = showPopup;
	}
	
	@Override
	public void onPoisReceived(List<String> pois) {
		// The names are stored before the message is posted, so the handler reads the new list
		// when it runs.
		fragment.poiNames = pois;
		Message message = new Message();
		if (showPopup) {
			// DishesHandler treats 2 as show or toggle the POI popup, and 3 as update the title
			// only.
			message.what = 2;
		} else {
			message.what = 3;
		}
		fragment.handler.sendMessage(message);
	}
	
}
