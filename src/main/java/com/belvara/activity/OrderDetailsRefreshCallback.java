package com.belvara.activity;

import com.belvara.api.RepastCallback;

/**
 * Forwards the fetched order response to the activity for parsing and display.
 */
class OrderDetailsRefreshCallback implements RepastCallback {
    final OrderDetailsActivity activity;

    OrderDetailsRefreshCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.loadOrderDetails(response);
    }
}
