/*
 * Passes the shop search response string to the search screen's handleSearchResponse.
 */
package com.belvara.activity;

import com.belvara.api.RepastCallback;

class SearchShopCallback implements RepastCallback {
    final SearchShop activity;
    SearchShopCallback(SearchShop activity) { this.activity = activity; }
    @Override
    public void onResult(String str) {
        activity.handleSearchResponse(str);
    }
}
