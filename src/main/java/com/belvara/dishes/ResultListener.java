package com.belvara.dishes;

import com.belvara.api.RepastCallback;

/**
 * Passes every result string straight to the fragment's parseShops.
 */
class ResultListener implements RepastCallback {
	final FoundFragment owner;

	ResultListener(final FoundFragment foundFragment) {
		owner = foundFragment;
	}

	@Override
	public void onResult(final String result) {
		owner.parseShops(result);
	}
}
