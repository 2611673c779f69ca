/*
 * Forwards the raw string result of an address-add request to the owning activity's
 * handleAddResponse for processing.
 */
package com.belvara.activity;

import com.belvara.api.AuthCallback;

class AddAddressCallback implements AuthCallback {
    final AddAddressActivity activity;
    AddAddressCallback(AddAddressActivity activity) { this.activity = activity; }
    @Override
    public void onResult(String str) {
        activity.handleAddResponse(str);
    }
}
