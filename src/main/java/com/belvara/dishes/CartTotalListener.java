/*
 * Forwards each cart change reported by the adapter to ShoppingCartFragment.updateTotal, which
 * recomputes and redisplays the total.
 */
package com.belvara.dishes;

import com.belvara.adapter.CartChangeListener;

class CartTotalListener implements CartChangeListener {
	final ShoppingCartFragment owner;

	CartTotalListener(final ShoppingCartFragment shoppingCartFragment) {
		owner = shoppingCartFragment;
	}

	@Override
	public void onCartChanged() {
		owner.updateTotal();
	}
}
