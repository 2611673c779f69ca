/*
 * Delivers an address update response to the activity, together with the id of the updated
 * address. The id is looked up again from the list using the stored row position.
 */
package com.belvara.activity;

import com.belvara.api.AccountCallback;

class AddressSaveCallback implements AccountCallback {
    final AddressItemClickCallback parent;
    final int position;

    AddressSaveCallback(AddressItemClickCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onResult(String result) {
        int addressId = parent.parent.activity.addresses.get(position).getId();
        parent.parent.activity.handleUpdateResponse(result, addressId);
    }
}
