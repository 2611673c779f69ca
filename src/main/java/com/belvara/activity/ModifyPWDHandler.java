/*
 * Applies the password-change outcome on the UI thread. Message 0 reports a wrong password and
 * clears all three fields. Message 1 confirms the change, wipes the stored user info and sends the
 * user to sign in. Message 2 reports failure and opens sign-in while this screen stays open.
 */
package com.belvara.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;
import com.belvara.order.UserInfoWriter;

class ModifyPWDHandler implements Handler.Callback {
	final ModifyPWDActivity activity;

	ModifyPWDHandler(ModifyPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, R.string.pasword_err,
					Toast.LENGTH_SHORT).show();
			// Clearing all three fields makes the user re-enter the whole form, not only the wrong
			// old password.
			activity.oldPasswordEdit.setText("");
			activity.newPasswordEdit.setText("");
			activity.confirmPasswordEdit.setText("");
			break;
		case 1:
			Toast.makeText(activity.context, R.string.modify_success,
					Toast.LENGTH_SHORT).show();
			UserInfoWriter user = new UserInfoWriter(activity.context);
			// Wiping the stored user info before opening sign-in means the next sign-in starts
			// without the old session.
			user.clearUserInfo();
			Intent intent = new Intent(activity.context, SigninActivity.class);
			activity.startActivity(intent);
			// Result 1 makes UserActivity finish as well.
			activity.setResult(1);
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity.context, R.string.modify_err,
					Toast.LENGTH_SHORT).show();
			// Unlike message 1, this path doesn't finish, so the password screen stays under
			// sign-in.
			intent = new Intent(activity.context, SigninActivity.class);
			activity.startActivity(intent);
			break;
		}
		return false;
	}
}
