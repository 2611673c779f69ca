/*
 * Writes ShoppingCartFragment.total into totalText with a 元 suffix when message 0 arrives, which
 * updateTotal posts after recomputing. Other message codes are ignored.
 */
package com.belvara.dishes;

import android.os.Handler;
import android.os.Message;

class TotalHandler implements Handler.Callback {
	final ShoppingCartFragment owner;

	TotalHandler(final ShoppingCartFragment shoppingCartFragment) {
		owner = shoppingCartFragment;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			owner.totalText.setText(owner.total + "元");
			break;
		default:
			break;
		}
		return false;
	}
}
