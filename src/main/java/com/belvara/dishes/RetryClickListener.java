/*
 * On a tap, calls FoundFragment.showException with an empty message and false when the network is
 * available; otherwise the tap does nothing.
 */
package com.belvara.dishes;

import android.view.View;

import com.belvara.utils.NetworkUtils;

class RetryClickListener implements View.OnClickListener {
	final FoundFragment owner;

	RetryClickListener(final FoundFragment foundFragment) {
		owner = foundFragment;
	}

	@Override
	public void onClick(final View v) {
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.showException("", false);
		}
	}
}
