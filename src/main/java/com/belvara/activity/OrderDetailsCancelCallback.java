/*
 * Forwards the order cancellation response string to the details activity's handleCancelResult.
 */
package com.belvara.activity;

import com.belvara.api.AccountCallback;

class OrderDetailsCancelCallback implements AccountCallback {
    final OrderDetailsActivity activity;

    OrderDetailsCancelCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.handleCancelResult(response);
    }
}
