package com.belvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;

/**
 * Result of the address edit or delete: 0 asks to retry, 1 returns RESULT_OK (after a delete of
 * the saved address, with its stored id cleared), 2 sends the user to sign in.
 */
class ModifyDeleteAddressResultHandler implements Handler.Callback {
	final ModifyDeleteAddressActivity activity;

	ModifyDeleteAddressResultHandler(ModifyDeleteAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, R.string.please_try_again,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// A deleted saved address resets the saved id to 0; an edit keeps it.
			if (activity.deleting && new UserInfoReader(activity.context).getAddressId() == activity.addressId) {
				UserInfoWriter userInfoWriter = new UserInfoWriter(activity.context);
				userInfoWriter.setAddressId(0);
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2:
			// 授权过期处理
			Toast.makeText(activity.context, R.string.obtain_err_ligon,
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity.context, SigninActivity.class);
			// Request code 1 lets the activity see the sign-in result.
			activity.startActivityForResult(intent, 1);
			break;
		}

		return false;
	}
}
