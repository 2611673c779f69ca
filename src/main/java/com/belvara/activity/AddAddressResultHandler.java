/*
 * Handles the outcome of the add-address request on the UI thread: message 0 shows a retry toast,
 * and message 1 returns RESULT_OK to the caller and closes the screen.
 */
package com.belvara.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

class AddAddressResultHandler implements Handler.Callback {
	final AddAddressActivity activity;

	AddAddressResultHandler(AddAddressActivity activity) {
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
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		}

		// Returning false lets the owning Handler's own handleMessage run after this callback.
		return false;
	}
}
