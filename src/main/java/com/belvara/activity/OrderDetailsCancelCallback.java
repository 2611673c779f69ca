package com.belvara.activity;

import com.belvara.api.AccountCallback;

/**
 * Forwards the account API response to the activity's cancel result handling.
 */
class OrderDetailsErrorCallback implements AccountCallback {
    final OrderDetailsActivity activity;

    OrderDetailsErrorCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.handleCancelResult(response);
    }
}
