/*
 * Stores the place names delivered by a location lookup on the activity and closes its loading
 * dialog.
 */
package com.belvara.activity;

import com.belvara.location.PoiCallback;

import java.util.List;

class AddressListCallback implements PoiCallback {
    final AddAddressActivity activity;
    AddressListCallback(AddAddressActivity activity) { this.activity = activity; }
    @Override
    public void onPoisReceived(List<String> list) {
        activity.locations = list;
        activity.loadingDialog.dismiss();
    }
}
