package com.belvara.activity;

import com.belvara.api.AccountCallback;

/**
 * Forwards the account API response to the activity's payment result handling.
 */
class OrderDetailsPaymentCallback implements AccountCallback {
    final OrderDetailsActivity activity;

    OrderDetailsPaymentCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.handlePaymentResult(response);
    }
}
