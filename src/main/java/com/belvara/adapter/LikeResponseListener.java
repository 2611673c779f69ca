/*
 * Passes the thumbs-up reply string unchanged to OrderListAdapter.handleLikeResponse.
 */
package com.belvara.adapter;

import com.belvara.api.AccountCallback;

class LikeResponseListener implements AccountCallback {
    final OrderListAdapter adapter;

    LikeResponseListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(String response) {
        adapter.handleLikeResponse(response);
    }
}
