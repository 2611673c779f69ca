/*
 * When an address row is picked, resends that address's stored fields to the account API, together
 * with the saved token and a fixed "1" argument. The response goes to AddressSaveCallback along
 * with the row's position.
 */
package com.belvara.activity;

import com.belvara.adapter.AddressSelectListener;
import com.belvara.api.AccountApi;
import com.belvara.order.UserInfoReader;

class AddressItemClickCallback implements AddressSelectListener {
    final AddressHandler parent;

    AddressItemClickCallback(AddressHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onAddressSelected(int position) {
        UserInfoReader reader = new UserInfoReader(parent.activity.context);
        AccountApi api = new AccountApi();
        // The position must still index the activity's addresses list, because the save callback
        // reads the same index again when the response arrives.
        api.updateAddress(
            parent.activity.addresses.get(position).getId(),
            reader.getToken(),
            parent.activity.addresses.get(position).getScore(),
            parent.activity.addresses.get(position).getName(),
            parent.activity.addresses.get(position).getAddress(),
            parent.activity.addresses.get(position).getTel(),
            parent.activity.addresses.get(position).getLogo(),
            "1",
            new AddressSaveCallback(this, position)
        );
    }
}
