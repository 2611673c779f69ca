/*
 * Closes the activity's loading dialog, then hands the address-list response string to the
 * activity for handling.
 */
package com.belvara.activity;

import com.belvara.api.RepastCallback;

class AddressRefreshCallback implements RepastCallback {
    final AddressActivity activity;

    AddressRefreshCallback(AddressActivity activity) { 
        this.activity = activity; 
    }
    
    @Override
    public void onResult(String str) {
        activity.loadingDialog.dismiss();
        activity.handleAddressListResponse(str);
    }
}
