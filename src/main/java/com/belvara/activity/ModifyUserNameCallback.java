/*
 * Passes the nickname-change result string to its screen's handleResult.
 */
package com.belvara.activity;

import com.belvara.api.AccountCallback;

class ModifyUserNameCallback implements AccountCallback {
	final ModifyUserNameActivity activity;

	ModifyUserNameCallback(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		activity.handleResult(result);
	}
}
