/*
 * Passes each dishes reply and its label from the API, unchanged, into
 * DishSyncThread.handleDishesResponse.
 */
package com.belvara.cart;

import com.belvara.api.DishesCallback;

class DishSyncCallback implements DishesCallback {

	final DishSyncThread sync;

	DishSyncCallback(DishSyncThread thread) {
		sync = thread;
	}

	@Override
	public void onResult(String results, String label) {
		sync.handleDishesResponse(results, label);

	}

}
