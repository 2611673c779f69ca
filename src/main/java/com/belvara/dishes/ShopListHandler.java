/*
 * Handles FoundFragment's loading results on the main thread. Message 1 shows the location error
 * and calls loadFoundList; message 0 binds the shops from dataStore to foundList. Both close
 * loadingDialog, and case 0 expects it to be non-null.
 */
package com.belvara.dishes;

import android.os.Handler;
import android.os.Message;

import com.belvara.adapter.FoundListAdapter;
import com.belvara.model.FindShop;

import java.util.List;

class ShopListHandler implements Handler.Callback {
	final FoundFragment owner;

	ShopListHandler(final FoundFragment foundFragment) {
		owner = foundFragment;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: {
			owner.showException("位置信息异常!", true);
			owner.loadFoundList();
			if (owner.loadingDialog != null) {
				owner.loadingDialog.dismiss();
			}
			break;
		}
		case 0: {
			final List<FindShop> shops = owner.dataStore.getFindShops();
			final FoundListAdapter adapter = new FoundListAdapter(owner.context, shops);
			owner.foundList.setAdapter(adapter);
			owner.loadingDialog.dismiss();
			break;
		}
		default:
			break;
		}
		return false;
	}
}
