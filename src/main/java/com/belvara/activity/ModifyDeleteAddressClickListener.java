/*
 * Handles clicks in the delete confirmation dialog: on its OK button it sends a delete request for
 * the activity's address with the stored token, and DeleteAddressCallback receives the answer.
 * Clicks on any other view id are ignored.
 */
package com.belvara.activity;

import android.view.View;

import com.belvara.api.AddressDeleteApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.DialogClickListener;

class ModifyDeleteAddressClickListener implements DialogClickListener {
	final ModifyDeleteAddressActivity activity;

	ModifyDeleteAddressClickListener(ModifyDeleteAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(View v) {
		switch (v.getId()) {
		case R.id.id_delete_ok:
			UserInfoReader userInfoReader = new UserInfoReader(activity.context);
			AddressDeleteApi deleteApi = new AddressDeleteApi();
			// Set before the request so the result handler can tell a delete from an edit, and
			// clear the saved address id if that address was the one deleted.
			activity.deleting = true;
			deleteApi.deleteAddress(activity.addressId,
					userInfoReader.getToken(), new DeleteAddressCallback(
							this));
			break;
		}

	}
}
