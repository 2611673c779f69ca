/*
 * Forwards the order-status API reply string to the service's handleOrderResponse unchanged.
 */
package com.belvara.services;

import com.belvara.api.RepastCallback;

class OrderStatusListener implements RepastCallback {
	final OrderStatuService service;
	OrderStatusListener(OrderStatuService service){
		this.service = service;
	}
	@Override
	public void onResult(String result) {
		service.handleOrderResponse(result);
	}
}
