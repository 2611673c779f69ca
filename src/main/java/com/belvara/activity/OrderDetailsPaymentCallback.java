package com.belvara.activity;

import com.belvara.api.AccountCallback;

/**
 * Forwards the account API response to the activity's payment result handling.
 */
class OrderDetailsStatusCallback implements AccountCallback {
    final OrderDetailsActivity activity;

    OrderDetailsStatusCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.handlePaymentResult(response);
    }
}
