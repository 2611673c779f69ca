/*
 * Forwards the ads reply string from the API callback, unchanged, to
 * ContentSyncThread.handleAdsResponse on the thread object it holds.
 */
package com.belvara.cart;

import com.belvara.api.RepastCallback;

class AdsCallback implements RepastCallback {

	final ContentSyncThread sync;

	AdsCallback(ContentSyncThread thread) {
		sync = thread;
	}

	@Override
	public void onResult(String results) {
		sync.handleAdsResponse(results);

	}

}
