package com.belvara.dishes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvara.activity.MainActivity;
import com.belvara.cart.ContentSyncThread;
import com.belvara.belvara.R;
import com.belvara.model.Category;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;
import com.belvara.utils.NetworkUtils;
import com.belvara.versionupdate.UpdateChecker;

import java.util.List;

/*
 * handler messages sent out from other threads
 */
class DishesHandler extends Handler{
	
	/*
	 * the context fragment
	 */
	final DishesFragment fragment;
	
	/*
	 * constructor
	 * @param fragment the context fragment
	 */
	DishesHandler(DishesFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 2:
			// The first message 2 builds the popup. After that, each one toggles between
			// dismissing it and showing it again under the banner.
			if(fragment.popupWindow == null){
				fragment.showPoiPopup();
			} else {
				if(fragment.popupWindow.isShowing()){
					fragment.popupWindow.dismiss();
				} else {
					fragment.popupWindow.showAsDropDown(fragment.downLayout, 0, -5);
				}
			}
			break;
		case 3:
			// A stored name wins. Otherwise the first POI is stored and shown. With no POIs, the
			// default string resource stays.
			String defaultContent = fragment.context.getResources().getString(R.string.youmi);
			//get configured home title
			UserInfoReader reader = new UserInfoReader(fragment.context);
			if(reader.getMapString().equals("")){
				if(fragment.poiNames.size() > 0){
					new UserInfoWriter(fragment.context, fragment.poiNames.get(0));
					defaultContent = fragment.poiNames.get(0);
				}
			} else {
				defaultContent = reader.getMapString();
			}
			fragment.titleView.setText(defaultContent);
			break;
		case 4:
			//show the dishes of the received label
			Bundle bundle = msg.getData();
			String label = bundle.getString("label");
			List<Category> labels = fragment.dataStore.getLabels();
			// The last label is shown as a grid and all others as a list, the same rule
			// openCategory uses offline.
			if (label.equals(labels.get(labels.size() - 1).getName())) {
				fragment.showGrid(label);
			} else {
				fragment.showList(label);
			}
			
			//close loading dialog
			fragment.loadingDialog.dismiss();
			//check for updates on first entry
			if (MainActivity.homeReady) {
				new UpdateChecker(fragment.context);
			}
			// Clearing homeReady after the first message 4 means the update check runs at most
			// once until the flag is set again.
			MainActivity.homeReady = false;
			break;
		case 5:
			//retry syncing when online, otherwise show the cached content
			if(NetworkUtils.isNetworkAvailable(fragment.context)) {
				fragment.showException("", false);
				ContentSyncThread contentSyncThread = new ContentSyncThread(fragment.context, fragment.handler);
				contentSyncThread.start();
			} else {
				fragment.loadAdvertisements();
				List<Category> labelsOffline = fragment.dataStore.getLabels();
				if(labelsOffline.size() > 0){
					fragment.loadLabels();
					fragment.showGrid(labelsOffline.get(labelsOffline.size() - 1).getName());
				}
				fragment.showException("网咯异常!", true);
			}
			break;
		case 6:
			//load the advertisements
			fragment.loadAdvertisements();
			break;
		case 7:
			//build the label stack and open the last category
			fragment.loadLabels();
			List<Category> itemCategories = fragment.dataStore.getLabels();
			// Opens the last category, the same one createLabelStack selects by default.
			fragment.openCategory(itemCategories.size() - 1);
			break;
		}
	}
	
}
