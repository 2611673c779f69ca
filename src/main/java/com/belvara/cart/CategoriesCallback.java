/*
 * Passes the categories reply string from the API straight to
 * ContentSyncThread.handleCategoriesResponse and does nothing else with it.
 */
package com.belvara.cart;

import com.belvara.api.RepastCallback;

class CategoriesCallback implements RepastCallback {

	final ContentSyncThread sync;

	CategoriesCallback(ContentSyncThread thread) {

		sync = thread;
	}

	@Override
	public void onResult(String results) {

		sync.handleCategoriesResponse(results);

	}

}
