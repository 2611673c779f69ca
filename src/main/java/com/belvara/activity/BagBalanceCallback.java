/*
 * Passes the balance request's response string to the bag activity's handleBalanceResponse.
 */
package com.belvara.activity;

import com.belvara.api.RepastCallback;

class BagBalanceCallback implements RepastCallback {
    final BagActivity activity;
    BagBalanceCallback(BagActivity activity) { this.activity = activity; }
    @Override
    public void onResult(String str) {
        activity.handleBalanceResponse(str);
    }
}
